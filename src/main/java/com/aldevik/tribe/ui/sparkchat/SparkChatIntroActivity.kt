/*
 * Shows a three-page swipeable intro for the chat feature, started through the companion's launch
 * with a conference id extra. onCreate reads that id and then runs three setup steps in a fixed
 * order. setupPageAdapter must come first, because it assigns the lateinit page1..page3 views that
 * setupPageViews and setupImageViews then style and fill with images. Selecting a page drives the
 * indicator colours through setIndicators. The hourglass icon on page2 is fetched in a coroutine
 * tied to the activity's lifecycle.
 */
package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.PushUpPage
import com.aldevik.tribe.analytics.logScreenView
import com.aldevik.tribe.common.asProfile
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.leftDrawable
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.data.storage.UserStorage
import com.aldevik.tribe.ui.profile.ProfilePlaceholders

import kotlinx.coroutines.launch

class SparkChatIntroActivity : AppCompatActivity() {
    private val activity: Activity = this
    val context: Context = this
    lateinit var page1: View
    lateinit var page2: View
    lateinit var page3: View
    private var conferenceId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spark_chat_intro)
        // A missing extra becomes an empty string, which setupPageAdapter treats as "no pager".
        conferenceId = intent.getStringExtra(KEY_CONFERENCE_ID) ?: ""
        setupPageAdapter()
        setupPageViews()
        setupImageViews()

        logScreenView(PushUpPage.SPARK_CHAT_INTRO_PAGE)
    }

    // region Page Content Setup

    private fun setupPageAdapter() {
        // The pages are inflated before the early return, so the later setup steps can always
        // write into them even when no adapter is attached. They have no parent here; the adapter
        // adds them to the pager.
        page1 = LayoutInflater.from(context).inflate(R.layout.chat_intro_page1, null)
        page2 = LayoutInflater.from(context).inflate(R.layout.chat_intro_page2, null)
        page3 = LayoutInflater.from(context).inflate(R.layout.chat_intro_page3, null)

        if (conferenceId.isEmpty()) {
            return // the pager is only set up once a conference id is known
        }

        // The first page's subtitle depends on the event flag, so it must be set before the pages
        // are handed to the adapter.
        val introSubtitle = if (AppStorage.isEventNoAlcohol) {
            R.string.cocktail_intro_subtitle_page1_no_alcohol
        } else {
            R.string.cocktail_intro_subtitle_page1
        }

        page1.findViewById<TextView>(R.id.spark_chat_intro_sub_title).setText(introSubtitle)
        findViewById<ViewPager>(R.id.chat_intro_view_pager).adapter = SparkChatIntroAdapter(listOf(page1, page2, page3))
        findViewById<ViewPager>(R.id.chat_intro_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Only page selection matters; the scroll callbacks are required by the interface but
            // left empty.
            override fun onPageSelected(p0: Int) = setIndicators(p0)
        })
    }

    private fun setupPageViews() {
        // Each page gets its own two-colour gradient, running from top to bottom.
        page1.background = gradient("#BE83EB", "#FD99B7")
        page2.background = gradient("#D299C2", "#FEF9D7")
        page3.background = gradient("#A18CD1", "#FBC2EB")

        // The safe calls skip any of these text views that the inflated layout does not contain.
        page1.findViewById<TextView>(R.id.spark_chat_intro_text1)?.setTextColor(Color.parseColor("#FFFF00"))
        page1.findViewById<TextView>(R.id.spark_chat_intro_text2)?.setTextColor(Color.parseColor("#FF0000"))
        page1.findViewById<TextView>(R.id.spark_chat_intro_text3)?.setTextColor(Color.parseColor("#9649D9"))
        page2.findViewById<TextView>(R.id.spark_chat_intro_countdown_textview)?.let { target ->
            lifecycleScope.launch {
                val drawable = GlideUtil.remoteBitmap(HOURGLASS_COUNTDOWN_IMAGE, context)

                if (drawable != null) {
                    target.leftDrawable(drawable, R.dimen.icon_large_button)
                }
            }
        }

        page3.findViewById<TextView>(2131428614)?.text = "05"
        page3.findViewById<TextView>(2131428615)?.text = "00"
    }

    private fun setupImageViews() {
        // The placeholder keys are shuffled so that each visit shows random example faces. The
        // current user's own medium image is used when one exists; otherwise the first shuffled
        // key is taken. removeAt(0) also removes that key, so the "other user" always gets a
        // different placeholder. The pool needs at least two keys in the fallback case and one
        // otherwise, or removeAt throws.
        var profileImages: MutableList<String> = ProfilePlaceholders.PROFILE_IMAGE_ASSETS.keys.toMutableList()
        profileImages.shuffle()

        val currentUserImage = UserStorage.getProfileCommon()
            ?.profileImageMedium
            ?.toString()
            ?: profileImages.removeAt(0)

        val currentUserView = page1.findViewById<View>(R.id.spark_chat_intro_example_user_left) as ImageView
        val otherUserView = page1.findViewById<View>(R.id.spark_chat_intro_example_user_right) as ImageView
        currentUserView.asProfile(currentUserImage)
        otherUserView.asProfile(profileImages.removeAt(0))

        // The same asset fills four views. Here it is drawn plain on page2; on page3 it is drawn
        // as a circle and as blurred, tinted circles at two sizes.
        Glide.with(context)
            .load(ProfilePlaceholders.SPARK_CHAT_INTRO_PROFILE_ASSET)
            .placeholder(R.color.transparent)
            .error(R.color.transparent)
            .into(page2.findViewById(R.id.spark_chat_intro_dog_girl))

        Glide.with(context)
            .load(ProfilePlaceholders.SPARK_CHAT_INTRO_PROFILE_ASSET)
            .centerCrop()
            .circleCrop()
            .placeholder(R.color.transparent)
            .error(R.color.transparent)
            .into(page3.findViewById(R.id.spark_chat_intro_user_example))

        // The transforms apply in order: blur, then the light overlay tint, then a centre crop,
        // then a circular cut.
        Glide.with(context)
            .load(ProfilePlaceholders.SPARK_CHAT_INTRO_PROFILE_ASSET)
            .centerCrop()
            .placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .transform(
                GlideUtil.blur(),
                GlideUtil.color(context, R.color.colorLightThinOverlay),
                CenterCrop(),
                CircleCrop()
            )
            .into(page3.findViewById(R.id.spark_chat_intro_user_example_background_small))

        Glide.with(context)
            .load(ProfilePlaceholders.SPARK_CHAT_INTRO_PROFILE_ASSET)
            .centerCrop()
            .placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .transform(
                GlideUtil.blur(),
                GlideUtil.color(context, R.color.colorLightThinOverlay),
                CenterCrop(),
                CircleCrop()
            )
            .into(page3.findViewById(R.id.spark_chat_intro_user_example_background_large))
    }

    // endregion

    // region Convenience Functions

    private fun gradient(start: String, end: String) = gradient(Color.parseColor(start), Color.parseColor(end))

    /**
     * Builds a top-to-bottom two-stop gradient. The String overload relies on Color.parseColor,
     * which throws on a malformed colour string.
     */
    @Suppress("SameParameterValue")
    private fun gradient(start: Int, end: Int): Drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, arrayOf(start, end).toIntArray())

    /**
     * The indicators fill progressively, and indicator 1 is never changed. For example, page 0
     * leaves 2 and 3 inactive, page 1 activates 2 only, and page 2 activates both.
     */
    private fun setIndicators(activePageId: Int) {
        val showIndicator2 = activePageId >= 1
        val showIndicator3 = activePageId >= 2
        findViewById<View>(R.id.spark_chat_intro_page_indicator2).setBackgroundColor(indicator(showIndicator2))
        findViewById<View>(R.id.spark_chat_intro_page_indicator3).setBackgroundColor(indicator(showIndicator3))
    }

    /**
     * Maps the flag to a colour resource id, then resolves it to an actual colour value.
     */
    private fun indicator(active: Boolean) = resources.getColor(if (active) ACTIVE_INDICATOR else INACTIVE_INDICATOR)

    // endregion

    companion object {
        // Wraps the conference id into the intent extra that onCreate reads back.
        fun launch(context: Context, conferenceId: String) = context.startActivity(Intent(context, SparkChatIntroActivity::class.java).apply { putExtra(KEY_CONFERENCE_ID, conferenceId) })
    }
}
