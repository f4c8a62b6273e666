/*
 * Lists the participants of a spark chat summary in a RecyclerView, adding a feedback row and
 * follow rows to the plain user rows that UserListAdapter binds. getItemViewType picks the kind of
 * each item, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends the row
 * to the base bind, the feedback setup or the follow setup. The feedback row switches from two
 * emoji buttons to a thank-you state in two cases: when a caller passes an earlier answer to
 * addFakeItem, or when a button is tapped, which also sends the rating for meetingId through
 * GraphqlSparkChat. Follow taps go to an OnItemClickListener that callers register with
 * setOnItemClickListener.
 */
package com.aldevik.tribe.ui.sparkchat

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.aldevik.tribe.R
import com.aldevik.tribe.common.GlideUtil
import com.aldevik.tribe.common.gone
import com.aldevik.tribe.common.loadImageSimple
import com.aldevik.tribe.common.show
import com.aldevik.tribe.common.ui.UserListAdapter
import com.aldevik.tribe.data.DataTransformer
import com.aldevik.tribe.graphql.GraphqlSparkChat
import com.aldevik.tribe.ui.profile.CommonProfileData
import com.aldevik.tribe.widget.CheckableTextView
import java.util.ArrayList

/**
 * Shows the users of a spark chat summary, with follow items and a feedback item
 */
class SparkChatSummaryUserListAdapter(activity: Activity, data: ArrayList<CommonProfileData>, private
val meetingId: String) :
        UserListAdapter(activity, data) {

    /**
     * When true, binding draws the feedback row in its answered state; only addFakeItem sets it,
     * and nothing here resets it.
     */
    private var isFeedbackClicked = false
    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Nothing in this adapter changes data[position].follow, so a follow row's toggle only flips
     * after the item's data is updated and the row is bound again.
     */
    interface OnItemClickListener {
        fun Follow(position: Int, userid: String)
        fun unFollow(position: Int, userid: String)
    }

    /**
     * Type ids come from getItemViewType; any value other than the three known ones falls back to
     * the feedback layout, matching the fallback in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            SPARK_CHAT_SUMMARY_LIST_ITEM -> {
                val userHolder = LayoutInflater.from(parent.context).inflate(R.layout.user_list_item,
                        null, false)
                return UserViewHolder(userHolder)
            }
            SPARK_CHAT_SUMMARY_FEEDBACK_ITEM -> {
                val feedbackHolder = LayoutInflater.from(parent.context).inflate(R.layout
                        .spark_chat_summary_feedback, null, false)
                return FeedbackViewHolder(feedbackHolder)
            }
            SPARK_CHAT_SUMMARY_FOLLOW_ITEM -> {
                val followHolder = LayoutInflater.from(parent.context).inflate(R.layout.follow_user_list_item, null, false)
                return FollowViewHolder(followHolder)
            }
            else -> {
                val feedbackHolder = LayoutInflater.from(parent.context).inflate(R.layout
                        .spark_chat_summary_feedback, null, false)
                return FeedbackViewHolder(feedbackHolder)
            }
        }
    }

    /**
     * Plain user rows use UserListAdapter's own binding; the casts hold because onCreateViewHolder
     * pairs each type id with its holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            SPARK_CHAT_SUMMARY_LIST_ITEM -> {
                super.onBindViewHolder(holder, position)
            }
            SPARK_CHAT_SUMMARY_FEEDBACK_ITEM -> {
                setupFeedbackViewContent(position, holder as FeedbackViewHolder)
            }
            SPARK_CHAT_SUMMARY_FOLLOW_ITEM -> {
                setupFollowViewContent(position, holder as FollowViewHolder)

            }
            else -> {
                setupFeedbackViewContent(position, holder as FeedbackViewHolder)
            }
        }
    }

    private fun setupFeedbackViewContent(position: Int, holder: FeedbackViewHolder) {
        if (isFeedbackClicked) {
            holder.imageGood.gone()
            holder.imageBad.gone()
            // The checkmark is loaded even before an answer is given, so onFeedbackClicked only
            // has to make it visible.
            holder.imageCheck.loadImageSimple(ICON_CHECKMARK_GREEN)
            holder.imageCheck.show()
            holder.thankTextView.show()
        } else {
            holder.imageGood.loadImageSimple(EMOJI_NICE_FACE)
            holder.imageBad.loadImageSimple(EMOJI_CONFUSED_FACE)
            holder.imageCheck.loadImageSimple(ICON_CHECKMARK_GREEN)

            // The good button reports true and the bad button reports false to onFeedbackClicked.
            holder.imageGood.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onFeedbackClicked(holder, true)
                }
            })
            holder.imageBad.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onFeedbackClicked(holder, false)
                }
            })
        }
    }

    /**
     * The row kind is read from the item, and a userId of -1 marks the feedback row ahead of
     * followType; for example, an item with userId -1 and followType true still gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position).userId == -1 -> SPARK_CHAT_SUMMARY_FEEDBACK_ITEM
            getItem(position).followType -> SPARK_CHAT_SUMMARY_FOLLOW_ITEM
            else -> SPARK_CHAT_SUMMARY_LIST_ITEM
        }
    }

    /**
     * Switches the row to the thank-you state in place, without rebinding, and then sends the
     * rating for this adapter's meetingId.
     */
    private fun onFeedbackClicked(holder: FeedbackViewHolder, isPositive: Boolean) {
        holder.imageGood.gone()
        holder.imageBad.gone()
        holder.imageCheck.show()
        holder.thankTextView.show()
        GraphqlSparkChat.setSparkChatFeedback(meetingId, isPositive)
    }

    /**
     * enjoy carries an earlier answer; any non-null value, true or false, marks feedback as given,
     * so the feedback row is drawn answered.
     */
    fun addFakeItem(item: CommonProfileData, enjoy: Boolean?) {
        if (null != enjoy) {
            isFeedbackClicked = true
        }

        addUser(item)
    }

    /**
     * Holds the feedback row's views, which are looked up once per inflated row.
     */
    inner class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val feedbackTextView: TextView = itemView.findViewById(R.id.spark_chat_summary_feedback_text)
        val imageGood: ImageView = itemView.findViewById(R.id.spark_chat_summary_feedback_good_button)
        val imageBad: ImageView = itemView.findViewById(R.id.spark_chat_summary_feedback_bad_button)
        val imageCheck: ImageView = itemView.findViewById(R.id.spark_chat_summary_feedback_check)
        val thankTextView: TextView = itemView.findViewById(R.id.spark_chat_summary_feedback_thank_you)
    }

    /**
     * Holds no fields; setupFollowViewContent looks up its views with findViewById on every bind.
     */
    inner class FollowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Fills a follow row from data[position]: a circle-cropped photo cached on disk, with a dark
     * colour shown while loading or on error, then the name, headline and follow state.
     */
    private fun setupFollowViewContent(position: Int, holder: FollowViewHolder) {
        Glide.with(activity)
                .load(data[position].profileImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(CircleCrop())
                .placeholder(R.color.colorDarkForeground)
                .error(R.color.colorDarkForeground)
                .into(holder.itemView.findViewById<ImageView>(R.id.user_list_item_profile_photo))

        holder.itemView.findViewById<TextView>(R.id.user_list_item_title).text = data[position].name
        holder.itemView.findViewById<TextView>(R.id.user_list_item_subtitle).text = data[position].headline
        val follow = holder.itemView.findViewById<CheckableTextView>(R.id.text_follow)
        follow.isChecked = data[position].follow
        // The listener captures the position at bind time and reads the follow flag on each click,
        // so a followed user triggers unFollow and any other user triggers Follow; with no
        // listener set, the tap does nothing. userId is passed as a string, so 42 becomes "42".
        holder.itemView.findViewById<CheckableTextView>(R.id.text_follow).setOnClickListener {
            if (data[position].follow) {
                onItemClickListener?.unFollow(position, data[position].userId.toString())
            } else {
                onItemClickListener?.Follow(position, data[position].userId.toString())
            }
        }

        // The follow toggle is hidden on the current user's own row, and a missing userRID is
        // passed as an empty string. Both branches set visibility because a recycled row keeps the
        // value from its last bind.
        if (DataTransformer.isSelfAfterTransform(data[position].id, data[position].userData.userRID ?: "")) {
            holder.itemView.findViewById<CheckableTextView>(R.id.text_follow).visibility = View.GONE
        } else {
            holder.itemView.findViewById<CheckableTextView>(R.id.text_follow).visibility = View.VISIBLE
        }

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}

private const val DEBUG_TAG = "SparkChatSummaryAdapter"

/**
 * These ids link getItemViewType to onCreateViewHolder and onBindViewHolder, so they must stay
 * distinct.
 */
private const val SPARK_CHAT_SUMMARY_LIST_ITEM = 0

private const val SPARK_CHAT_SUMMARY_FEEDBACK_ITEM = 1

private const val SPARK_CHAT_SUMMARY_FOLLOW_ITEM = 2

/**
 * Images for the feedback row, resolved through GlideUtil.asset and loaded with loadImageSimple.
 */
private val ICON_CHECKMARK_GREEN = GlideUtil.asset("icon_checkmark_green_3x.png")
private val EMOJI_NICE_FACE = GlideUtil.asset("emoji_nice_face_v1.png")
private val EMOJI_CONFUSED_FACE = GlideUtil.asset("emoji_sad_face_v1.png")
