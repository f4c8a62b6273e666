/*
 * Shows BaseUserViewModel items as data-bound rows of item_user_info_common, keeping a private
 * copy of the list that setData, addItem, removeItem and clearData edit before telling
 * RecyclerView what changed. Each row is bound to the adapter's LifecycleOwner so LiveData fields
 * in the model keep refreshing it. Row taps and action-icon taps go to the optional listener
 * lambdas together with the user id.
 */
package com.aldevik.tribe.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.aldevik.tribe.R
import com.aldevik.tribe.databinding.ItemUserInfoCommonBinding

class BaseUserListAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<BaseUserListAdapter.BaseViewHolder>() {

    private var userList: ArrayList<BaseUserViewModel> = ArrayList()
    /**
     * Receives the tapped row view, the user id and the adapter position read at tap time; while
     * null, taps do nothing.
     */
    var onItemClickListener: ((View, Int, Int) -> Unit)? = null
    /**
     * Receives the tapped action icon and the user id.
     */
    var actionBtnClickListener: ((View, Int) -> Unit)? = null

    fun setData(userList: List<BaseUserViewModel>) {
        this.userList.clear()
        this.userList.addAll(userList)
        notifyDataSetChanged()
    }

    fun clearData() {
        userList.clear()
        notifyDataSetChanged()
    }

    fun addItem(baseUserViewModel: BaseUserViewModel) {
        userList.add(baseUserViewModel)
        notifyDataSetChanged()
    }

    fun removeItem(baseUserViewModel: BaseUserViewModel) {
        var removeIndex = -1
        // If several items share the id, the last match wins, because every match overwrites
        // removeIndex.
        userList.forEachIndexed { index, item ->
            if (item.userId == baseUserViewModel.userId) {
                removeIndex = index
            }
        }
        if (removeIndex == -1) return
        userList.removeAt(removeIndex)
        notifyItemRemoved(removeIndex)
        // Rebinds the rows that moved up: with 5 items and index 1 removed, 4 remain and the 3
        // rows from index 1 refresh.
        notifyItemRangeChanged(removeIndex, userList.size - removeIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding: ItemUserInfoCommonBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.item_user_info_common, parent, false
        )
        return BaseViewHolder(viewBinding)
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = userList[position]
        holder.bind(item)
    }

    inner class BaseViewHolder(val viewBinding: ItemUserInfoCommonBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(baseUserViewModel: BaseUserViewModel) {
            viewBinding.viewModel = baseUserViewModel
            // Without a lifecycle owner, LiveData used in the layout would not be observed.
            viewBinding.lifecycleOwner = lifecycleOwner

            viewBinding.root.setOnClickListener {
                onItemClickListener?.invoke(
                    viewBinding.root,
                    baseUserViewModel.userId,
                    adapterPosition
                )
            }
            viewBinding.actionIcon.setOnClickListener {
                actionBtnClickListener?.invoke(
                    it, baseUserViewModel.userId
                )
            }

            // Applies the binding at once so a recycled row never shows the previous user for a
            // frame.
            viewBinding.executePendingBindings()
        }
    }
}
