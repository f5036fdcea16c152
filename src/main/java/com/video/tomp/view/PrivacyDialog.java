/*
 * Shows a one-time consent dialog and remembers agreement under a key in the private "privacy"
 * SharedPreferences file. Only agreement is stored, so after a refusal the next call shows the
 * dialog again.
 */
package com.video.tomp.view;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/** The consent dialog shown on start until the user agrees once. */
public class PrivacyDialog {

    private static final String AGREED = "privacy_agreed";

    public interface PrivacyCallback {
        void onAgree();

        void onDisagree();
    }

    /** Shows the dialog unless agreement was given before; says whether it showed. */
    public static boolean showIfNeeded(Activity activity, PrivacyCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Activity.MODE_PRIVATE);
        // The key defaults to false, so the dialog shows until agreement has been saved once.
        if (prefs.getBoolean(AGREED, false)) {
            return false;
        }
        // Made non-cancelable below, so back presses and outside taps cannot close it; only the
        // two buttons do.
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》。我们只在您选择媒体文件时读取相册，文件都在本机处理。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply changes the in-memory value at once and writes to disk in the
                    // background, so a later call in the same process already skips the dialog.
                    prefs.edit().putBoolean(AGREED, true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> callback.onDisagree())
                .show();
        // true means the answer arrives later through the callback.
        return true;
    }
}
