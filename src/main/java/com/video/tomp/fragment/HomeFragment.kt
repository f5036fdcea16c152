/*
 * Home tab whose lazyLoad sets the top bar title and wires four tool buttons, each opening
 * PickerMediaActivity with its own "flag" extra. The setup runs in lazyLoad rather than at view
 * creation and uses view!!, so it needs BaseFragment to call lazyLoad only after the view exists.
 */
package com.video.tomp.fragment

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.video.tomp.R
import com.video.tomp.activty.PickerMediaActivity
import com.video.tomp.base.BaseFragment
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun lazyLoad() {
        super.lazyLoad()

        view!!.findViewById<QMUITopBarLayout>(R.id.top_bar).setTitle("首页")

        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_tool1).setOnClickListener {
            // Flags 1 to 4 follow btn_tool1 to btn_tool4, so a new tool needs its own button id
            // and the next flag value.
            requireActivity().startActivity<PickerMediaActivity>("flag" to 1)
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_tool2).setOnClickListener {
            requireActivity().startActivity<PickerMediaActivity>("flag" to 2)
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_tool3).setOnClickListener {
            requireActivity().startActivity<PickerMediaActivity>("flag" to 3)
        }
        view!!.findViewById<QMUIAlphaImageButton>(R.id.btn_tool4).setOnClickListener {
            requireActivity().startActivity<PickerMediaActivity>("flag" to 4)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
