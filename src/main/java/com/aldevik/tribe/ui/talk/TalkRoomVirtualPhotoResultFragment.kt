/*
 * Shows a finished group photo, loaded from a URL argument, in a full-screen dialog with save and
 * share buttons, and rearranges that layout for the current orientation. Android builds the dialog
 * first, then onCreateView sets up the window and inflates the view, then onViewCreated runs
 * initView and then loadData. saveImage draws the on-screen photo into a PNG and registers it with
 * the media store. Share reuses the URI that saveImage stored in imageFile, and saves first when
 * there is none yet. The companion's factory keeps the most recently created instance so that
 * other code can dismiss it or check whether it is showing.
 */
package com.aldevik.tribe.ui.talk

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeUtils
import com.aldevik.tribe.analytics.LogEvent
import com.aldevik.tribe.common.PermissionUtil
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.show
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.widget.dip2px
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.FileOutputStream

import org.json.JSONObject

class TalkRoomVirtualPhotoResultFragment : DialogFragment() {

    /**
     * Set in onCreateView, so it can only be read from the view lifecycle onward.
     */
    private lateinit var mContext: Context
    private lateinit var mActivity: FragmentActivity
    private lateinit var mDialog: Dialog

    private lateinit var rootView: View

    /**
     * Read from the KEYURL argument in loadData; while it is null, the save and share buttons get
     * no click listeners.
     */
    private var url: String? = null
    /**
     * Null until saveImage has run at least once; after that it holds the media-store URI string
     * returned by insertImage, or null if the insert failed.
     */
    private var imageFile: String? = null

    /**
     * Portrait layout for the people text: full width and placed under the title container. It is
     * built the first time setupOrientationView needs it, so context is attached by then, and the
     * same object is reused on every later portrait switch.
     */
    private val peopleParamV: ConstraintLayout.LayoutParams by lazy {
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip2px(context, 50f)
            leftMargin = dip2px(context, 30f)
            topMargin = leftMargin
            rightMargin = leftMargin
            topToBottom = R.id.virtualPhotoResultTitleContainer
        }
    }

    /**
     * Landscape layout for the people text: width 0 means match constraints, so it spans from the
     * photo's right edge to the parent's right edge, with a 30dp margin on each side.
     */
    private val peopleParamH: ConstraintLayout.LayoutParams by lazy {
        ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = R.id.virtualPhotoResultBg
            leftToRight = R.id.virtualPhotoResultBg
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = dip2px(context, 30f)
            rightMargin = leftMargin
        }
    }

    /**
     * Portrait photo area: a 335dp square centred horizontally, 50dp below the people text.
     */
    private val contentParamV: ConstraintLayout.LayoutParams by lazy {
        val width = dip2px(context, 335f)
        ConstraintLayout.LayoutParams(width, width).apply {
            topMargin = dip2px(context, 50f)
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoResultContent
        }
    }

    /**
     * Landscape photo area: a 300dp square kept 30dp from the left edge and centred vertically
     * between the title container and the parent's bottom.
     */
    private val contentParamH: ConstraintLayout.LayoutParams by lazy {
        val width = dip2px(context, 300f)
        ConstraintLayout.LayoutParams(width, width).apply {
            leftMargin = dip2px(context, 30f)
            leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = R.id.virtualPhotoResultTitleContainer
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * Portrait save button: it spans from the photo's left edge to the share button with a 20dp
     * gap, and sits 70dp below the photo. Together with shareParamV it forms a horizontal pair,
     * because each button refers to the other's id.
     */
    private val saveParamV: ConstraintLayout.LayoutParams by lazy {
        val height = dip2px(context, 48F)
        ConstraintLayout.LayoutParams(0, height).apply {
            topMargin = dip2px(context, 70f)
            rightMargin = dip2px(context, 20f)
            bottomMargin = dip2px(context, 40f)
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            leftToLeft = R.id.virtualPhotoResultBg
            rightToLeft = R.id.talkVirtualPhotoShare
            topToBottom = R.id.virtualPhotoResultBg
        }
    }

    /**
     * Landscape save button: it takes the people text's width and sits 40dp below that text.
     */
    private val saveParamH: ConstraintLayout.LayoutParams by lazy {
        val height = dip2px(context, 48F)
        ConstraintLayout.LayoutParams(0, height).apply {
            leftToLeft = R.id.virtualPhotoResultContent
            rightToRight = R.id.virtualPhotoResultContent
            topToBottom = R.id.virtualPhotoResultContent
            topMargin = dip2px(context, 40f)
        }
    }

    /**
     * Portrait share button: it fills from the save button's right edge to the photo's right edge
     * and is top-aligned with the save button.
     */
    private val shareParamV: ConstraintLayout.LayoutParams by lazy {
        val height = dip2px(context, 48F)
        ConstraintLayout.LayoutParams(0, height).apply {
            leftToRight = R.id.talkVirtualPhotoSave
            rightToRight = R.id.virtualPhotoResultBg
            topToTop = R.id.talkVirtualPhotoSave
        }
    }

    /**
     * Landscape share button: it has the save button's width and is stacked 20dp below it.
     */
    private val shareParamH: ConstraintLayout.LayoutParams by lazy {
        val height = dip2px(context, 48F)
        ConstraintLayout.LayoutParams(0, height).apply {
            leftToLeft = R.id.talkVirtualPhotoSave
            rightToRight = R.id.talkVirtualPhotoSave
            topToBottom = R.id.talkVirtualPhotoSave
            topMargin = dip2px(context, 20f)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mDialog = super.onCreateDialog(savedInstanceState)
        return mDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before inflation because Window.requestFeature throws once content has been added
        // to the window; initDialog's runCatching absorbs any such failure.
        initDialog()
        mActivity = requireActivity()
        mContext = requireContext()
        // Inflated with a null parent, so the root's layout_ attributes are not turned into parent
        // layout params; the window size comes from initDialog instead.
        rootView = inflater.inflate(R.layout.fragment_talk_room_virtual_photo_result, null)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadData, because both of them look up views through requireView.
        initView()
        loadData()
    }

    private fun initView() {
        setupOrientationView()
        Glide.with(mContext).load(R.drawable.ic_swipe_down)
            .into(requireView().findViewById<ImageView>(R.id.virtualPhotoResultTitleArrow))
        requireView().findViewById<LinearLayout>(R.id.virtualPhotoResultTitleContainer)
            .setOnClickListener {
                // Works only when the host is ConferenceTalkContainerActivity, and otherwise
                // throws a ClassCastException. It also requires the KEYID argument set by
                // instance(), since the !! throws when that argument is missing. If no fragment is
                // registered under that id, only this dialog is dismissed.
                val fragment = (mActivity as ConferenceTalkContainerActivity)
                    .fragmentMap[requireArguments().getString(KEYID)!!]
                fragment?.disimissGroupPhoto()
                dismissAllowingStateLoss()
            }
        // getInt returns 0 when the COUNT argument is absent.
        updatePeopleCount(requireArguments().getInt(COUNT))
    }

    private fun loadData() {
        // When the URL argument is missing, the loader is left visible and both buttons keep the
        // alpha set in the layout.
        showLoading()
        url = requireArguments().getString(KEYURL)

        if (url != null) {
            updateContentImg(url!!)
            hideLoading()
            // Full alpha shows that the buttons are active, since click listeners are attached
            // only in this branch.
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoSave).alpha = 1F
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoShare).alpha = 1F
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoSave)
                .setOnClickListener {
                    AmplitudeUtils.event(LogEvent.GROUPSELF_SAVE_PHOTO)
                    // On each save tap the permission is requested, and on a grant the current
                    // photo is written out again under a new timestamped file name.
                    PermissionUtil.requestWriteStorage(mActivity) { granted ->
                        if (granted) {
                            saveImage()
                            Toaster.normal(
                                requireContext(), requireContext().getString(
                                    R.string.talk_groupselfies_save_success
                                )
                            )
                        } else {
                            Toaster.warning(mContext, R.string.app_permission_select_image)
                        }
                    }
                }

            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoShare)
                .setOnClickListener {
                    AmplitudeUtils.event(LogEvent.GROUPSELF_SHARE_PHOTO)
                    // With org.json, putting a null value removes the key, so a missing user or
                    // conference simply leaves that field out of the event.
                    AmplitudeUtils.event(LogEvent.CLICK_SHARE, JSONObject().apply {
                        put("user_id", UserStorage.profileCommon?.userId)
                        put("share_item", "groupfie")
                        put("conference_id", UserStorage.currentConference?.id)
                    })
                    val hasImage = imageFile != null
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        type = "image/*"
                        // With no saved image yet, the stream extra is added and the chooser is
                        // started only from the permission callback.
                        if (imageFile == null) {
                            PermissionUtil.requestWriteStorage(mActivity) { granted ->
                                if (granted) {
                                    // imageFile is still null here, so saveImage runs. saveImage
                                    // also sets imageFile, so once an insert has succeeded, later
                                    // shares take the direct branch.
                                    putExtra(Intent.EXTRA_STREAM, Uri.parse(imageFile ?: saveImage()))
                                    startActivity(Intent.createChooser(this@apply, null))
                                } else {
                                    Toaster.warning(mContext, R.string.app_permission_select_image)
                                }
                            }
                        } else {
                            putExtra(Intent.EXTRA_STREAM, Uri.parse(imageFile))
                        }
                    }
                    if (hasImage) startActivity(Intent.createChooser(shareIntent, null))
                }
        }
    }

    /**
     * The view is made visible before show() so that the indicator can be seen even when the
     * layout starts with it hidden.
     */
    private fun showLoading() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.virtualPhotoResultLoader).visibility =
            View.VISIBLE
        requireView().findViewById<AVLoadingIndicatorView>(R.id.virtualPhotoResultLoader).show()
    }

    private fun hideLoading() {
        requireView().findViewById<AVLoadingIndicatorView>(R.id.virtualPhotoResultLoader).gone()
    }

    private fun updateContentImg(imgUrl: String) {
        // The transforms run in order: the image is cropped to fill the view and then its corners
        // are rounded with a 16-pixel radius.
        Glide.with(mActivity).load(imgUrl)
            .transform(CenterCrop(), RoundedCorners(16))
            .into(requireView().findViewById<ImageView>(R.id.virtualPhotoResultAvatar))
    }

    private fun updatePeopleCount(count: Int) {
    }

    private fun initDialog() {
        // Any failure is swallowed, and dialog can be null when the fragment is not shown as a
        // dialog. The window is made full screen with a transparent background and no decor
        // padding, and is sized MATCH_PARENT both ways, so that only the inflated layout is
        // visible.
        runCatching {
            val window = dialog?.window
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    // Renders the photo into a PNG under DCIM/Camera, adds it to the media store and returns its URI
    fun saveImage(): String {
        // The bitmap takes the ImageView's current laid-out size. If the view has not been
        // measured yet and is 0×0, createBitmap throws IllegalArgumentException. ARGB_4444 stores
        // 4 bits per channel.
        val bitmap = Bitmap.createBitmap(
            requireView().findViewById<ImageView>(R.id.virtualPhotoResultAvatar).width,
            requireView().findViewById<ImageView>(R.id.virtualPhotoResultAvatar).height,
            Bitmap.Config.ARGB_4444
        )
        val c = Canvas(bitmap)
        // Drawing the ImageView captures what is on screen, including the crop and rounded corners
        // applied by Glide.
        requireView().findViewById<ImageView>(R.id.virtualPhotoResultAvatar).draw(c)

        // When external storage is not mounted, nothing is written, imageFile keeps its old value
        // and "" is returned.
        var sdStatus = Environment.getExternalStorageState()
        if (sdStatus.equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {
            sdStatus =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + "/Camera"
            if (sdStatus.isNotEmpty()) {
                // The name is the current time in milliseconds, so repeated saves each get a new
                // file.
                val fileName: String = System.currentTimeMillis().toString() + ".png"
                val dirs = File(sdStatus)
                if (!dirs.exists()) dirs.mkdirs()
                val b = File(dirs, fileName)
                // An existing file with the same name is replaced by a new, empty one before
                // writing.
                if (b.exists()) {
                    b.delete()
                }
                b.createNewFile()

                try {
                    val fout = FileOutputStream(b)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)
                    fout.flush()
                    fout.close()
                } catch (e: Exception) {
                }

                // The bitmap is not used after compressing, so its pixel memory is freed here.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }

                // insertImage copies the file into the media store by path and returns its content
                // URI string, or null when the insert fails, in which case "" is returned.
                imageFile = MediaStore.Images.Media.insertImage(
                    mActivity.contentResolver,
                    b.absolutePath, fileName, null
                )

                // The scan broadcast asks the media scanner to index the DCIM file itself,
                // separately from the copy made by insertImage.
                mActivity.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(b)
                    )
                )
                return imageFile ?: ""
            }
        }
        return ""
    }

    /**
     * This runs only when the host handles configuration changes itself; otherwise the fragment is
     * recreated and initView applies the orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupOrientationView()
    }

    private fun setupOrientationView() {
        // Both branches update the same six views, so repeated switches just reapply one of the
        // two cached parameter sets.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The existing params are changed in place and then assigned back, which triggers a
            // new layout pass. The side margins come from a dimension resource, and in landscape
            // the container fills the height.
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .layoutParams = (requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.height = ViewGroup.LayoutParams.MATCH_PARENT
                this.leftMargin = context!!.resources.getDimensionPixelSize(R.dimen.element_spacing_90dp)
                this.rightMargin = this.leftMargin
            }
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .setBackgroundResource(R.color.spark_chat_group_role_bottom_sheet_background)
            // The swipe-down arrow is shown only in portrait.
            requireView().findViewById<ImageView>(R.id.virtualPhotoResultTitleArrow).gone()
            requireView().findViewById<TextView>(R.id.virtualPhotoResultContent)
                .setLayoutParams(peopleParamH)
            requireView().findViewById<View>(R.id.virtualPhotoResultBg)
                .setLayoutParams(contentParamH)
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoSave)
                .setLayoutParams(saveParamH)
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoShare)
                .setLayoutParams(shareParamH)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .layoutParams = (requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .layoutParams as ViewGroup.MarginLayoutParams).apply {
                // In portrait the container wraps its content and has no side margins.
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                this.leftMargin = 0
                this.rightMargin = this.leftMargin
            }
            requireView().findViewById<ConstraintLayout>(R.id.virtualPhotoResultContainer)
                .setBackgroundResource(R.drawable.talk_room_vote_background)
            requireView().findViewById<ImageView>(R.id.virtualPhotoResultTitleArrow).show()
            requireView().findViewById<TextView>(R.id.virtualPhotoResultContent)
                .setLayoutParams(peopleParamV)
            requireView().findViewById<View>(R.id.virtualPhotoResultBg)
                .setLayoutParams(contentParamV)
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoSave)
                .setLayoutParams(saveParamV)
            requireView().findViewById<RelativeLayout>(R.id.talkVirtualPhotoShare)
                .setLayoutParams(shareParamV)
        }
    }

    companion object {
        /**
         * Holds only the most recent instance from instance(), so close and IsInitialized act on
         * that one instance and not on earlier ones.
         */
        lateinit var dialog: TalkRoomVirtualPhotoResultFragment
        const val TAG = "TalkRoomVirtualPhotoResultFragment"
        const val KEYID = "meetingId"
        const val KEYURL = "url"
        const val COUNT = "count"
        /**
         * Stores the three values that initView and loadData later read back with
         * requireArguments.
         */
        fun instance(meetingId: String, url: String, count: Int): TalkRoomVirtualPhotoResultFragment {
            dialog = TalkRoomVirtualPhotoResultFragment()
            val bundle = Bundle()
            bundle.putString(KEYID, meetingId)
            bundle.putString(KEYURL, url)
            bundle.putInt(COUNT, count)
            dialog.arguments = bundle

            return dialog
        }

        fun close() {
            // Does nothing if instance() was never called, and any exception from dismissing is
            // swallowed.
            try {
                if (this::dialog.isInitialized) {
                    dialog.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Returns true only while the latest instance is added to a fragment manager, and false if
         * no instance has been created.
         */
        fun IsInitialized(): Boolean {
            if (this::dialog.isInitialized) {
                return dialog.isAdded
            }
            return false
        }
    }
}
