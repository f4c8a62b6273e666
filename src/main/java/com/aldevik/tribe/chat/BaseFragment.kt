/*
 * Inflates the layout resource passed to the constructor and records the context, host activity
 * and fragment reference when the view is created. It also tracks resume state so it can report
 * whether the fragment is active.
 */
package com.aldevik.tribe.chat

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ImmersionBar

// general base Fragment
open class BaseFragment( private val layout: Int) : Fragment()
{
 /**
  * Assigned in onCreateView; reading it before then throws, because it is lateinit.
  */
 lateinit var mContext: Context
  protected set

 protected lateinit var fragment: Fragment

 lateinit var hostActivity: Activity
  protected set

 override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
 {
  mContext = requireContext()

  hostActivity = requireActivity()

  fragment = this

  return inflater.inflate(layout, container, false)
 }

 /**
  * get default [ImmersionBar].
  */
 open fun immersionBarSetting()  // child can override
 {
  ImmersionBar.with(this).transparentStatusBar().init() // default mode
 }

 private var mActive: Boolean = false

 override fun onResume()
 {
  super.onResume()

  mActive = true
 }

 override fun onPause()
 {
  super.onPause()

  mActive = false
 }

 /**
  * True only between onResume and onPause, while the fragment is visible, its user-visible hint is
  * set and the host activity is not finishing. Calling it before onCreateView throws through
  * hostActivity.
  */
 fun isActive() = mActive && userVisibleHint && isVisible && !isFinishing()

 fun isFinishing() = hostActivity.isFinishing

 /**
  * Converts a dimension resource to pixels, truncating any fraction.
  */
 fun px( dimen: Int): Int = resources.getDimension(dimen).toInt()
}
