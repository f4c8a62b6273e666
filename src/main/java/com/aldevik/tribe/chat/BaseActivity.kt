package com.aldevik.tribe.chat

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar

// general base Activity
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity()
{
 override fun onCreate(savedInstanceState: Bundle?)
 {
  super.onCreate(savedInstanceState)

  // Subclasses return false from needToOpenImmersionBar to skip both steps.
  if (needToOpenImmersionBar())
  {
   setStatusBarTranslation() // set the OS status bar translucent
   immersionBarSetting() // init the immersion bar
  }
 }

 // this flag makes the status bar translucent
 private fun setStatusBarTranslation()
 {
  // FLAG_TRANSLUCENT_STATUS needs API 19, so older versions get only the immersion bar setup.
  if (Build.VERSION.SDK_INT >= 19)
   window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
 }

 /**
  * get default [ImmersionBar].
  */
 open fun immersionBarSetting() // child can override
 {
  ImmersionBar.with(this).transparentStatusBar().init() // default mode
 }

 open fun needToOpenImmersionBar() = true
}
