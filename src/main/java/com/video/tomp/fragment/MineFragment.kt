/*
 * Profile tab that reuses the activity_setting layout and, in lazyLoad, titles the top bar and
 * wires five buttons. Three of them start ProductActivity, FeedbackActivity and AboutActivity, and
 * two open PrivacyActivity with different type numbers. Like the home tab, it needs view to be
 * non-null whenever lazyLoad runs.
 */
package com.video.tomp.fragment

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.tomp.R
import com.video.tomp.activty.AboutActivity
import com.video.tomp.activty.FeedbackActivity
import com.video.tomp.activty.PrivacyActivity
import com.video.tomp.activty.ProductActivity
import com.video.tomp.base.BaseFragment
import org.jetbrains.anko.startActivity

class MineFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun lazyLoad() {
        super.lazyLoad()

        view!!.findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("个人中心")

        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_my).setOnClickListener {
            requireActivity().startActivity<ProductActivity>()
        }

        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_feedback).setOnClickListener {
            requireActivity().startActivity<FeedbackActivity>()
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_about).setOnClickListener {
            requireActivity().startActivity<AboutActivity>()
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_yonghu).setOnClickListener {
            // btn_yonghu passes type 1 and btn_yinsi passes type 0, and the two buttons differ
            // only in this number.
            PrivacyActivity.launchWithType(activity, 1)
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_yinsi).setOnClickListener {
            PrivacyActivity.launchWithType(activity, 0)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
