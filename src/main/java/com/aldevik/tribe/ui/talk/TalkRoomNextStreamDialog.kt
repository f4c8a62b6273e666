/*
 * A full-screen dialog that pages through conference talks in a ViewPager, with one child fragment
 * per talk and a row of dots marking the current page. The companion's instance() stores the first
 * talk in the arguments and keeps the new dialog in a static field, which close() and
 * IsInitialized() check. Once the view exists, initView reads that talk, attaches ContentAdapter
 * over the fragments list and calls fillViewPager. After that, fillViewPager and removeData change
 * result and fragments together and redraw the dots and pages. switchMeeting passes a talk to the
 * hosting ConferenceTalkContainerActivity and then closes.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.aldevik.tribe.R
import com.aldevik.tribe.common.px
import com.aldevik.tribe.ui.agenda.ConferenceTalkData

/**
 * 선택한 컨퍼런스 토크 데이터에 관한 팝업
 * ConferenceTalkData 를 이 팝업뷰에 인자로 전달한다.
 * fragment instance 를 만들때 ConferenceTalkData 함께 전달하면 된다.(companion object)
 */

class TalkRoomNextStreamDialog : DialogFragment(){

    private lateinit var mActivity: FragmentActivity
    private lateinit var mContext: Context
    private lateinit var mDialog: Dialog
    private lateinit var rootView: View

    companion object {
        const val TAG = "TalkRoomNextStreamDialog"
        const val KEY = "TalkRoomNextStreamDialogData"

        /**
         * Holds the instance made by the latest instance() call, and each call replaces it, so
         * close() dismisses only that most recent dialog.
         */
        lateinit var dialog: TalkRoomNextStreamDialog

        fun instance(conferenceData: ConferenceTalkData): TalkRoomNextStreamDialog {
            dialog = TalkRoomNextStreamDialog()
            val bundle = Bundle()
            bundle.putParcelable(KEY, conferenceData)
            dialog.arguments = bundle
            return dialog
        }
        fun close(){
            // Does nothing if instance() was never called; dismissAllowingStateLoss lets the
            // dismissal go through even after the host has saved its state.
            if(::dialog.isInitialized) dialog.dismissAllowingStateLoss()
        }
        fun IsInitialized(): Boolean{
            // True only when the last built dialog is currently added to a fragment manager.
            return if(::dialog.isInitialized) dialog.isAdded else false
        }
    }

    /**
     * Talks already shown; as a set, a talk equal to one already here is stored once.
     */
    var result: MutableSet<ConferenceTalkData> = mutableSetOf()
    /**
     * initView hands this same list object to ContentAdapter, so pages appended here reach the
     * adapter without a new adapter.
     */
    var fragments: MutableList<Fragment> = mutableListOf()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        mDialog.setCancelable(false) //뒤로가기로 팝업이 닫히지 않도록 설정
        mDialog.setCanceledOnTouchOutside(false) //팝업 바깥 부분을 눌러도 닫히지 않도록 설정

        return mDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window setup runs before the inflated view becomes the dialog content, because
        // requestFeature throws once content is set; initDialog swallows any such failure.
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        // 다이얼로그 레이아웃 불러오기
        rootView = inflater.inflate(R.layout.dialog_talk_room_next_stream, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_title_container).setOnClickListener {
            // Calls the companion close(), which dismisses the instance last made by instance().
            close()
        }

        Glide.with(mContext).load(R.drawable.ic_swipe_down).into(requireView().findViewById<ImageView>(R.id.dtr_next_stream_arrow))

        // The !! throws if the arguments lack KEY, so the dialog must be created through
        // instance().
        val data = (requireArguments().getParcelable<ConferenceTalkData>(KEY))!!
        result.add(data)

        requireView().findViewById<ViewPager>(R.id.dtr_next_stream_vp).adapter = ContentAdapter(fragments, childFragmentManager)

        // result is passed as its own input, so addAll adds nothing new and one page is built per
        // talk, which is one page after the first open.
        fillViewPager(result)
    }

    //dot
    private fun fillDot(data: List<Fragment>) {

        // Clears dots from earlier calls so that repeated calls do not stack them.
        requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_dot_container)?.removeAllViews()

        // The same value sets the dot's width, height and side margins; with 15 px, each dot is 15
        // by 15 with 7 px on each side, because of integer division.
        val size = px(mActivity, R.dimen.element_spacing_5dp)

        for (i in data.indices) {
            val view = View(mActivity)
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(size, size)
            layoutParams.setMargins(
                (size / 2),
                0,
                (size / 2),
                0
            )
            view.layoutParams = layoutParams
            view.setBackgroundResource(R.drawable.circle_white)

            requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_dot_container)?.addView(view)
        }

        // Starts with the first dot highlighted, matching page 0.
        updateDot(0)

        // Keeps the highlighted dot in step with the page the user swipes to.
        requireView().findViewById<ViewPager>(R.id.dtr_next_stream_vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateDot(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The selected dot gets full opacity and every other dot 0.6; a position past the last dot
     * leaves all of them dimmed.
     */
    private fun updateDot(position: Int) {
        val count = requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_dot_container).childCount
        for (i in 0 until count) {
            val view = requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_dot_container).getChildAt(i)
            if (i == position) {
                view.alpha = 1.0F
            } else {
                view.alpha = 0.6F
            }
        }
    }

    fun fillViewPager(data: Set<ConferenceTalkData>) {
        // An empty set changes nothing, and no dots or adapter refresh happen.
        if(data.size <=0) return
        result.addAll(data)

        // Builds a new fragment for every talk passed, including talks already in result, so
        // passing a shown talk again adds a second page for it.
        data.map { fragments.add(TalkRoomNextStreamFragment.newInstance(it)) }

        Log.e("pageDta111", data.toString())
        Log.e("pageDta333", result.toString())
        // Dots are drawn only when there are two or more pages.
        if(fragments.size >1){
            fillDot(fragments)
        }
        val vp = requireView().findViewById<ViewPager>(R.id.dtr_next_stream_vp)
        (vp.adapter!!).notifyDataSetChanged()
    }

    fun removeData(removeId: String? = null){
        var removeData: List<ConferenceTalkData>? = null
        var data: MutableList<Fragment> = mutableListOf() // 초기화

        // With a single talk, a matching meetingId closes the dialog and anything else changes
        // nothing; for example, result {3} with "3" closes. With more talks, the rest are kept, so
        // {3,5} with "3" rebuilds to the talk with id 5. A null id changes nothing, and an id that
        // is not numeric throws in toInt.
        if(removeId != null && result.size <=1){
            val conferenceItem = result.filter { it.meetingId == removeId.toInt() }

            if(conferenceItem.isNotEmpty()){
                close()
                return
            }
        }else if(removeId != null && result.size >1){
            removeData = result.filter { it.meetingId != removeId.toInt() }
        }

        Log.e("pageDta", removeData.toString())
        Log.e("pageDta222", removeId.toString())

        if (removeData != null){
            result.clear()
            result.addAll(removeData)
            // Every remaining talk gets a new fragment instead of reusing its old page.
            result.map { data.add(TalkRoomNextStreamFragment.newInstance(it)) }

            fragments.clear()
            fragments.addAll(data)

            //dot contianer
            if(fragments.size <= 1) {
                requireView().findViewById<LinearLayout>(R.id.dtr_next_stream_dot_container)?.removeAllViews()
            }


            // viewPager(Content Container)
            if(data.size > 0){
                fillDot(fragments)
                val vp = requireView().findViewById<ViewPager>(R.id.dtr_next_stream_vp)
                (vp.adapter as ContentAdapter).refresh(fragments)
            }
        }

    }

    /**
     * Pages come straight from the given fragment list.
     */
    class ContentAdapter(
        var data: List<Fragment>,
        private val fmManager: FragmentManager,
    ) : FragmentPagerAdapter(fmManager) {
        override fun getItem(position: Int): Fragment {
            return data[position]
        }

        override fun getCount(): Int {
            return data.size
        }

        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a replaced list is shown at once.
            return PagerAdapter.POSITION_NONE
        }

        //get item id
        override fun getItemId(position: Int): Long {
            // The id comes from the fragment object's hash code, so a new fragment instance at the
            // same position gets its own id rather than the cached fragment for that position.
            return data[position].hashCode().toLong()
        }

        /**
         * Removes the held fragments from the manager and runs the removal at once with
         * executePendingTransactions, so it finishes before the list is swapped and the pages are
         * rebuilt.
         */
        fun refresh(fragmentList: List<Fragment>){
            if(data != null){
                val transaction = fmManager.beginTransaction()
                data.map { transaction.remove(it) }
                transaction.commit()

                fmManager.executePendingTransactions()
            }

            data = fragmentList
            notifyDataSetChanged()
        }

        private fun makeFragmentName(viewId: Int, id: Long): String {
            return "android:switcher:" + viewId + ":" + id
        }
    }

    /**
     * Makes the window full screen, transparent and untitled, with no decor padding, and sizes it
     * to match the parent in both directions.
     */
    private fun initDialog() {
        try {
            dialog?.window?.apply {

                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )

                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                requestFeature(Window.FEATURE_NO_TITLE)
                decorView?.setPadding(0, 0, 0, 0)

                attributes?.also { lp ->
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        } catch (e: Throwable) { /* NOP */ }
    }

    /**
     * The cast throws if the host activity is not a ConferenceTalkContainerActivity; if the dialog
     * has no activity, only close() runs.
     */
    fun switchMeeting(position: ConferenceTalkData?){
        //미팅룸이동 and 스트림 바꾸기
        activity?.also {
            (it as ConferenceTalkContainerActivity).switchPager(position)
        }
        close()
    }
}
