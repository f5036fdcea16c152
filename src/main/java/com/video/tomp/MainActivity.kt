/*
 * Hosts the app's two-page main screen, where a QMUI tab bar drives a non-swipeable view pager
 * holding a home fragment and a mine fragment. initData sets the enter transition and starts a
 * background thread that creates the cache directory. It then adds the two custom tabs, and only
 * after that binds the pager. Tab index 0 maps to the home fragment and index 1 to the mine
 * fragment.
 */
package com.video.tomp

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.video.tomp.adapter.FragmentListAdapter
import com.video.tomp.base.BaseActivity
import com.video.tomp.base.BaseFragment
import com.video.tomp.fragment.HomeFragment
import com.video.tomp.fragment.MineFragment
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import java.io.File

class MainActivity : BaseActivity() {
    /**
     * Builds one tab from the segment's own builder: bold 13sp text in both states, icons that
     * swap between the normal and selected drawables instead of being tinted, and text colour
     * switching between the two parsed colours.
     */
    private fun createTab(title: String, normalIcon: Int, selectIcon: Int): QMUITab {
        val builder = findViewById<QMUITabSegment>(ViewIds.tabSegment).tabBuilder()
        builder.setTypeface(null, Typeface.DEFAULT_BOLD)
        builder.setSelectedIconScale(1.0f)
        builder.setTextSize(QMUIDisplayHelper.sp2px(activity, 13), QMUIDisplayHelper.sp2px(activity, 13))
        builder.setDynamicChangeIconColor(false)
        builder.setNormalDrawable(ContextCompat.getDrawable(this, normalIcon))
        builder.setSelectedDrawable(ContextCompat.getDrawable(this, selectIcon))
        builder.setText(title)
        builder.setColor(Color.parseColor("#4E6781"), Color.parseColor("#FFFFFF"))
        builder.setDynamicChangeIconColor(false)
        builder.skinChangeWithTintColor(false)
        return builder.build(activity)
    }

    private fun initCacheDir() {
        // Each call starts a new thread running the shared singleton, so the directory check stays
        // off the UI thread.
        Thread(CacheDirInitializer).start()
    }

    /**
     * 缓存目录初始化实现类
     */
    private object CacheDirInitializer : Runnable {
        /**
         * Returns early when the cache path already exists; otherwise mkdirs also creates any
         * missing parent folders.
         */
        override fun run() {
            val cacheFile = File(App.getContext().getCachePath())
            if (cacheFile.exists()) {
                return
            }
            cacheFile.mkdirs()
        }
    }

    private fun setupViewPager() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(HomeFragment())
        fragments.add(MineFragment())

        findViewById<QMUIViewPager>(ViewIds.viewPager).adapter = FragmentListAdapter(supportFragmentManager, fragments)
        // Passing false keeps the tabs added in setupTabs instead of building them from adapter
        // titles, which is why setupTabs must run first.
        findViewById<QMUITabSegment>(ViewIds.tabSegment).setupWithViewPager(findViewById<QMUIViewPager>(ViewIds.viewPager), false)
    }

    private fun setupTabs() {
        findViewById<QMUIViewPager>(ViewIds.viewPager).setSwipeable(false)
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab("首页", R.mipmap.tab1_normal, R.mipmap.tab1_select))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).addTab(createTab("我的", R.mipmap.tabme_normal, R.mipmap.tabme_select))
        findViewById<QMUITabSegment>(ViewIds.tabSegment).notifyDataChanged()
    }

    override fun initData() {
        // 启动动画效果设置
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // 初始化缓存目录
        initCacheDir()

        // 初始化TAB栏
        setupTabs()

        // 初始化ViewPager
        setupViewPager()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
}
