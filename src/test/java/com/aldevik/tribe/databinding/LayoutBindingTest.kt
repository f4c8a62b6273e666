package com.aldevik.tribe.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    /**
     * Every layout of res/layout inflated through its binding class's inflate, as the app inflates it (a data-binding
     * layout goes through DataBinderMapperImpl by its root tag); a view the binding needs and the layout lacks fails it,
     * as does a @NonNull view field left empty. A layout with no binding class is inflated plainly.
     */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        TestBackend.server // a layout's fragment (activity_event_detail's EventDetailFragment) makes the app's first query: it must reach the backend stand-in, as the tests after this one expect
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val failures = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            val parent = FrameLayout(activity)
            try {
                val binding = bindingClass(name)
                if (binding == null) {
                    inflater.inflate(activity.resources.getIdentifier(name, "layout", activity.packageName), parent, false)
                    return@mapNotNull null
                }
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)) }
                val bound = inflate?.invoke(null, inflater, parent, false)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                binding.fields.filter { View::class.java.isAssignableFrom(it.type) && it.isAnnotationPresent(NonNull::class.java) && it.get(bound) == null }
                    .joinToString { it.name }.takeIf { it.isNotEmpty() }?.let { "$name: no view for $it" }
            } catch (e: Throwable) {
                "$name: ${(e as? InvocationTargetException)?.targetException ?: e}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * Image controls the code gives a click listener, and the sheets' handles and intro icons, each with no image set by
     * code (or one loaded over it): each shows its placeholder (an image or a background) at a size, once visible, in a
     * 320 x 640 frame.
     */
    @Test
    fun clickableImageControlsShowAPlaceholder() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val controls = mapOf(
            "activity_onboarding" to "facebook google linkin", "activity_login_v2" to "iv_facebook iv_google iv_linkin",
            "activity_handshake_video_preview" to "mute", "activity_profile_video_recorder" to "startRecord recordProgress cameraSwitch",
            "activity_spark_chat_check_in" to "sparkChatIntroIcon", "fragment_join_cocktail_card" to "sparkChatIntroIcon",
            "activity_user_lists" to "toolbar_back_button", "balloon_request_handsup" to "actionIcon",
            "bottom_cta_layout" to "arrow_image", "bottom_delete_message_layout" to "arrow_image", "bottom_unfollow_layout" to "arrow_image",
            "bottom_unfollow_speaker_layout" to "arrow_image", "bottom_logout_layout" to "swipeDown",
            "fragment_video_chat_request_bottom" to "iconDown", "bottom_dialog_join_cocktailparty" to "iconDown",
            "fragment_create_event_success_bottom" to "iconDown", "connect_to_speaker_list_fragment" to "swipeDown",
            "dialog_bottom_matching_saythanks" to "arrowImage", "fragment_round_table_start_tip" to "sparkChatIntroIcon",
            "replayitem" to "replyClose", "bottom_dialog_wheel_picker" to "pickNext pickPrevious",
            "fragment_talk_room_virtual_photo" to "virtualPhotoTake virtualPhotoCancel virtualPhotoOk", "fragment_talk_room_vote_result" to "iv_poll_user",
            "share_card" to "saveImage", "speaker_jonin_bottom_fragment" to "switch_camera",
            "user_video_view" to "iv_video_0rientation iv_video_more user_video_view_user_camera",
            "activity_import_profile_edit" to "btnFacebook btn_google btnLinkedIn profileCommonUploadImageView toolbar_back_button",
            "fragment_profile_edit" to "btnFacebook btnGoogle btnLinkedIn emptyVideoLauncher profileCommonUploadImageView", "fragment_profile_v2" to "moreSettingButton",
            "activity_spark_chat_matching_room" to "imgclose", "activity_spark_chat_call" to "sparkChatEndCallButton",
        )
        val blank = controls.flatMap { (layout, ids) ->
            lateinit var views: List<Pair<String, View>>
            laidOut(activity, layout) { frame ->
                views = ids.split(" ").map { id -> id to frame.findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName)).apply { visibility = View.VISIBLE } }
            }
            views.filter { (_, v) -> v.width == 0 || v.height == 0 || ((v as? ImageView)?.drawable ?: v.background) == null }.map { "$layout/${it.first}" }
        }
        assertTrue(blank.joinToString(), blank.isEmpty())
    }

    /**
     * Screens that ran below a phone's screen: in a 320 x 640 frame each shown view lies within it, or in a scrolling view
     * (a CoordinatorLayout's content scrolls its app bar away).
     */
    @Test
    fun phoneScreensKeepTheirViewsWithinTheWindowOrInAScroll() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun below(v: View, top: Int, path: String): List<String> {
            val bottom = top + v.bottom
            val here = if (v.height > 0 && bottom > 640) listOf("$path/${v.javaClass.simpleName}@$bottom") else emptyList()
            if (v !is ViewGroup || v is ScrollView || v is NestedScrollView || v is RecyclerView || v is AbsListView || v is CoordinatorLayout) return here
            return here + (0 until v.childCount).map { v.getChildAt(it) }.filter { it.visibility == View.VISIBLE }.flatMap { below(it, top + v.top, path) }
        }
        val layouts = listOf("activity_import_profile_edit", "fragment_profile_edit", "fragment_profile_v2", "attendee_profile_fragment",
            "featured_event_list_section", "speaker_is_calling_you_fragment", "activity_spark_chat_matching_room",
            "activity_spark_chat_waiting_room", "activity_spark_chat_call")
        val outside = layouts.flatMap { below(laidOut(activity, it), 0, it) }
        assertTrue(outside.joinToString(), outside.isEmpty())
    }

    /** [layout] inflated into a 320 x 640 frame, [prepare]d, then measured and laid out. */
    private fun laidOut(activity: AppCompatActivity, layout: String, prepare: (FrameLayout) -> Unit = {}) = FrameLayout(activity).apply {
        LayoutInflater.from(activity).inflate(activity.resources.getIdentifier(layout, "layout", activity.packageName), this, true)
        prepare(this)
        measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        layout(0, 0, 320, 640)
    }

    private fun bindingClass(layout: String): Class<*>? = try {
        Class.forName("com.aldevik.tribe.databinding." + layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding")
    } catch (e: ClassNotFoundException) {
        null
    }
}
