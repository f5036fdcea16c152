package d.d.a;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the permission library's request (not served): e(activity).c(permissions).d(callback)
 * asks the platform for the permissions not yet granted (call it before the activity starts) and
 * answers from their state.
 */
public class g_2 {

    private final ComponentActivity activity;
    private String[] permissions;

    private g_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public static g_2 e(ComponentActivity activity) {
        return new g_2(activity);
    }

    public g_2 c(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void d(b_2 callback) {
        activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    boolean never = true;
                    for (String permission : permissions) {
                        if (Boolean.TRUE.equals(result.get(permission))) {
                            granted.add(permission);
                        } else {
                            denied.add(permission);
                            never &= !activity.shouldShowRequestPermissionRationale(permission);
                        }
                    }
                    if (granted.isEmpty()) {
                        callback.a(denied, never);
                    } else {
                        callback.b(granted, denied.isEmpty());
                    }
                }).launch(permissions);
    }
}
