/*
 * Gates entry on PrivacyDialog.showIfNeeded, which returns whether a dialog was shown. If one was,
 * agreeing opens LauncherActivity and disagreeing only closes this screen; if none was shown, it
 * goes straight to LauncherActivity.
 */
package com.video.tomp.activty

import com.video.tomp.R
import com.video.tomp.base.BaseActivity
import com.video.tomp.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {
    override fun initData() {
        val showed = PrivacyDialog.showIfNeeded(this, object : PrivacyDialog.PrivacyCallback {
            override fun onAgree() {
                this@StartActivity.startActivity<LauncherActivity>()
                finish()
            }

            override fun onDisagree() {
                finish()
            }
        })
        if (!showed) {
            startActivity<LauncherActivity>()
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_start
    }
}
