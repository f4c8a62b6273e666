/*
 * Fragment base that loads data only while userVisibleHint is true. onCreateView inflates the
 * layout id given to the constructor and fills mContext, activity and fragment. onViewCreated and
 * each setUserVisibleHint call both go through isCanLoadData, which calls lazyLoad when the hint
 * is true and stopLoad when it turns false after a load.
 */
package com.aldevik.tribe.widget

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar

abstract class ViewPagerBaseFragment(private val layout: Int) : Fragment() {

    protected lateinit var mContext: Context
    /**
     * isInit and isLoad are reset in onDestroyView; hints that arrive while no view exists are
     * ignored until onViewCreated checks again.
     */
    private var isInit = false
    private var isLoad = false
    protected lateinit var fragment: Fragment
    lateinit var activity: Activity
        protected set

    private var mActive = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireContext()
        activity = requireActivity()
        fragment = this

        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isInit = true
        /**初始化的时候去加载数据  */
        isCanLoadData()
    }


    /***  状态栏设置**/
    fun immersionBarSetting() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .init()
    }


    override fun onResume() {
        super.onResume()
        mActive = true
    }

    override fun onPause() {
        super.onPause()
        mActive = false
    }

    /**
     * 确定是否当前的Fragment还活跃, 如果使用异步的话, 需要检验触发时间时是否还活着
     * @return true表示活跃的, false表示已经不活跃了
     */
    fun isActive(): Boolean {
        // Calls isFinishing, which reads the lateinit activity, so it must not be called before
        // onCreateView.
        return mActive && userVisibleHint && isVisible && !isFinishing()
    }

    fun isFinishing(): Boolean {
        return this.activity.isFinishing
    }

    fun px(dimen: Int): Int {
        // getDimension returns pixels as a float, and toInt truncates it, so 10.7 becomes 10.
        return resources.getDimension(dimen).toInt()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isCanLoadData()

    }

    /**
     * 加载
     */
    protected abstract fun lazyLoad()

    /**
     * 停止加载
     */
    protected abstract fun stopLoad()

    /**
     * 是否可以加载数据
     */
    private fun isCanLoadData() {
        if (!isInit) {
            return
        }

        if (userVisibleHint) {
            // Runs on every true hint while the view exists, not only the first one, so a subclass
            // that must load once needs its own guard.
            lazyLoad()
            isLoad = true
        } else {
            if (isLoad) {
                stopLoad()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInit = false
        isLoad = false
    }

}
