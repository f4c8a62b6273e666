/*
 * Runs a survey screen with two questions. The first is a yes or no question, where yes moves the
 * MotionLayout to its end state. The second is a source question, answered by one of four options
 * or by free text in the other field. Each option records its choice in its optionName isSelected
 * flag. The click handler writes these flags, the text watcher clears them, and getSource reads
 * them on submit. The no, submit and skip paths each call AppStorage.storeUserSurvey() before
 * finish(). Yes and no log an intention event and submit logs a source event.
 */
package com.aldevik.tribe.ui.analysis

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.aldevik.tribe.R
import com.aldevik.tribe.analytics.AmplitudeTrigger
import com.aldevik.tribe.chat.BaseActivity
import com.aldevik.tribe.common.addRoundCornerBg
import com.aldevik.tribe.common.backgroundTint
import com.aldevik.tribe.common.bind
import com.aldevik.tribe.common.isOverheated
import com.aldevik.tribe.common.setTextColorRes
import com.aldevik.tribe.common.showAnimation
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.databinding.ActivityUserSurveyBinding
import com.aldevik.tribe.databinding.ItemRadioAnimationBinding

class UserSurveyActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or helper reads it.
     */
    private lateinit var binding: ActivityUserSurveyBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSurveyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The labels bound here are what the click handler compares to tell yes from no, and what
        // getSource returns as the chosen source.
        initView()
        // Runs from the showAnimation callback, so the transition starts only after the selection
        // animation ends.
        setClickListener(binding.yesItem) {
            findViewById<MotionLayout>(R.id.motionLayout).transitionToEnd()
        }
        // Also runs after the animation, so the screen closes only once the no option has been
        // shown as selected.
        setClickListener(binding.noItem) {
            AppStorage.storeUserSurvey()
            finish()
        }
        // The four source options get no completion action; picking one only selects it and
        // switches submit to its active colours.
        setClickListener(binding.searchEngineItem)
        setClickListener(binding.recommendItem)
        setClickListener(binding.socialMediaItem)
        setClickListener(binding.attendingItem)
        // The button itself is always clickable; the colours set elsewhere are only styling, so
        // this check decides whether a tap does anything.
        binding.submit.setOnClickListener {
            if (it.isOverheated()) return@setOnClickListener
            val source  = getSource().trim()
            // A source that is blank after trimming, for example no option selected and an empty
            // other field, leaves the screen open with nothing stored or logged.
            if (source.isNotEmpty() && !source.isBlank()) {
                AppStorage.storeUserSurvey()
                AmplitudeTrigger.userSurveySource(source)
                finish()
            }
        }
        binding.skipButton.setOnClickListener {
            if (it.isOverheated()) return@setOnClickListener
            AppStorage.storeUserSurvey()
            AmplitudeTrigger.userSurveyIntention("skip")
            finish()
        }
    }

    private fun getSource ():String {
        // Typed text is the default source, and any selected option overrides it. Options are
        // checked in the order search engine, recommend, social media, attending. Example: other
        // holds "Friend" and socialMediaItem is selected, so the social media label is returned.
        // Typing non-blank text clears all selections, so this case only occurs when an option is
        // picked after typing.
        var source = ""
        binding.other.apply {
            source = text.toString().trim()
        }
        if (binding.searchEngineItem.optionName.isSelected) {
            source = binding.searchEngineItem.optionName.text.toString()
        }else if (binding.recommendItem.optionName.isSelected) {
            source = binding.recommendItem.optionName.text.toString()
        }else if (binding.socialMediaItem.optionName.isSelected) {
            source = binding.socialMediaItem.optionName.text.toString()
        }else if (binding.attendingItem.optionName.isSelected) {
            source = binding.attendingItem.optionName.text.toString()
        }else if (source.isEmpty()) {
            source = ""
        }
        return source
    }
    private fun initView() {
        binding.yesItem.bind(getString(R.string.text_yes))
        binding.noItem.bind(getString(R.string.text_No))
        binding.searchEngineItem.bind(getString(R.string.userSurvey_search_engine))
        binding.recommendItem.bind(getString(R.string.userSurvey_by_others))
        binding.socialMediaItem.bind(getString(R.string.userSurvey_social_media))
        binding.attendingItem.bind(getString(R.string.userSurvey_attending_an_event))
        listOf(
            binding.yesItem,
            binding.noItem,
            binding.searchEngineItem,
            binding.recommendItem,
            binding.socialMediaItem,
            binding.attendingItem
        ).forEach {
            it.root.addRoundCornerBg(15f)
        }
        binding.other.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Trimming makes whitespace-only input count as empty, which gives submit its grey
                // inactive colours.
                editable.toString().trim().also {
                    if (it.isNotEmpty()) {
                        // Clearing the selection lets the typed text become the source in
                        // getSource, and makes every option tappable again.
                        clearSelectedState()
                        binding.submit.setTextColorRes(com.aldevik.tribe.R.color.white)
                        binding.submit.backgroundTint(com.aldevik.tribe.R.color.primary_blue1)
                    } else {
                        binding.submit.setTextColorRes(com.aldevik.tribe.R.color.gray_80)
                        binding.submit.backgroundTint(com.aldevik.tribe.R.color.gray_26)
                    }
                }
            }
        })
    }

    /**
     * Resets all six items to unselected, grey and clickable. It is called whenever the other
     * field gains non-blank text.
     */
    private fun clearSelectedState() {
        listOf(
            binding.yesItem,
            binding.noItem,
            binding.searchEngineItem,
            binding.recommendItem,
            binding.socialMediaItem,
            binding.attendingItem
        ).forEach {
            it.optionName.apply {
                isSelected = false
            }
            it.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, com.aldevik.tribe.R.color.gray_26))
            it.optionName.isClickable = true
        }
    }

    // Options stay unclickable until the selection animation has finished.
    private fun setClickListener(
        item: ItemRadioAnimationBinding,
        animationFinished: (() -> Unit)? = null
    ) {
        item.optionName.setOnClickListener {
            // Ignoring taps on the already selected option stops the logging and animation from
            // repeating.
            if (item.optionName.isSelected) return@setOnClickListener
            binding.apply {
                // Yes and no are recognised by their label text, so they must stay bound to these
                // exact string resources.
                if (item.optionName.text.toString() == getString(R.string.text_yes)) {
                    AmplitudeTrigger.userSurveyIntention("yes")
                }else if (item.optionName.text.toString() == getString(R.string.text_No)) {
                    AmplitudeTrigger.userSurveyIntention("no")
                }else {
                    submit.setTextColorRes(com.aldevik.tribe.R.color.white)
                    submit.backgroundTint(com.aldevik.tribe.R.color.primary_blue1)
                }

                // Deselecting everything before selecting the tapped item keeps at most one option
                // selected, which the if-else chain in getSource relies on.
                listOf(
                    yesItem,
                    noItem,
                    searchEngineItem,
                    recommendItem,
                    socialMediaItem,
                    attendingItem
                ).forEach {
                    it.optionName.apply {
                        isSelected = false
                    }
                    it.root.setBackgroundColor(ContextCompat.getColor(root.context, com.aldevik.tribe.R.color.gray_26))
                    it.optionName.isClickable = false
                }
            }
            item.optionName.apply {
                isSelected = true
            }
            // The callback makes all six options clickable again before running the item's own
            // action. That action is the transition for yes and the store-and-finish for no.
            item.showAnimation {
                binding.apply {
                    listOf(
                        yesItem,
                        noItem,
                        searchEngineItem,
                        recommendItem,
                        socialMediaItem,
                        attendingItem
                    ).forEach { it.optionName.isClickable = true }
                }
                animationFinished?.invoke()
            }
        }
    }
}
