package com.aldevik.tribe.ui.analysis

import android.widget.EditText
import android.widget.TextView
import com.aldevik.tribe.R
import com.aldevik.tribe.data.storage.AppStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSurveyActivityTest {

    private fun survey() = Robolectric.buildActivity(UserSurveyActivity::class.java).setup().get()

    private fun UserSurveyActivity.tap(item: Int) =
        findViewById<android.view.View>(item).findViewById<TextView>(R.id.optionName).performClick()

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
}
