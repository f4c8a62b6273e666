package com.aldevik.tribe.ui.analysis

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.AppStorage
import com.aldevik.tribe.readDown
import com.aldevik.tribe.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UserSurveyActivityTest {

    private fun survey() = Robolectric.buildActivity(UserSurveyActivity::class.java).setup().get()

    private fun UserSurveyActivity.tap(item: Int) =
        findViewById<android.view.View>(item).findViewById<TextView>(R.id.optionName).performClick()

    /**
     * A finger's tap on [item]'s answer (an answer that isn't clickable takes none), then what it starts, frame by frame
     * and a second's worth at most, so an animation that never ends fails the test rather than holding it.
     */
    private fun UserSurveyActivity.touch(item: Int): TextView {
        val option = findViewById<View>(item).findViewById<TextView>(R.id.optionName)
        val t = SystemClock.uptimeMillis()
        option.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        option.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle && SystemClock.uptimeMillis() < t + 1_000) looper.runOneTask()
        return option
    }

    private fun UserSurveyActivity.submit() = findViewById<TextView>(R.id.submit).performClick()

    @Test
    fun answeringWhereTheUserHeardOfTheAppEndsTheSurvey() {
        val survey = survey()
        survey.tap(R.id.yesItem)
        survey.tap(R.id.socialMediaItem)
        survey.submit()
        assertTrue(survey.isFinishing)
        assertTrue(AppStorage.isUserSurveyed)
    }

    @Test
    fun aBlankSourceIsNotSubmittedButATypedOneIs() {
        val survey = survey()
        survey.tap(R.id.yesItem)
        survey.submit()
        assertFalse(survey.isFinishing)
        assertFalse(AppStorage.isUserSurveyed)

        survey.findViewById<EditText>(R.id.other).setText("A colleague's newsletter")
        Thread.sleep(1_000) // submit takes one tap a second, by the wall clock
        survey.submit()
        assertTrue(survey.isFinishing)
        assertTrue(AppStorage.isUserSurveyed)
    }

    /**
     * At 320 x 640 the survey reads its question, Yes, then No; the second page the places one may have heard of the app,
     * 'Somewhere else? Tell us', then Submit.
     */
    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    fun bothQuestionsAreAnsweredByTapsAndTheAnswersKept() {
        val survey = survey()
        assertTrue(readDown(survey.window.decorView, R.id.firstTitle, R.id.yesItem, R.id.noItem))
        assertTrue(survey.touch(R.id.yesItem).isSelected)
        // The second question shows once the tapped answer's animation has run.
        assertEquals(View.VISIBLE, survey.findViewById<View>(R.id.secondContainer).visibility)
        assertTrue(readDown(survey.window.decorView, R.id.attendingItem, R.id.recommendItem, R.id.searchEngineItem, R.id.socialMediaItem,
            R.id.profileBioLayout, R.id.submit))
        assertTrue(survey.touch(R.id.socialMediaItem).isSelected)
        tap(survey.findViewById(R.id.submit))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(survey.isFinishing)
        assertTrue(AppStorage.isUserSurveyed)
    }
}
