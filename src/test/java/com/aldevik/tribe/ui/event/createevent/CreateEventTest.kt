/*
 * Drives the cocktail-party creation flow from the home bar's create item through publishing.
 * Before each test, a user with a complete profile opens the create sheet, picks the cocktail
 * option, and gets a CreateEventActivity built from the recorded intent. The steps live in a
 * ViewPager2, where page 0 takes the name and cover and page 1 takes the details. The right button
 * moves forward and publishes from the last step. Results are checked in the shared store by the
 * unique party name. The tests also check the toasts, the started detail screen, and that the flow
 * stays put on missing input.
 */
package com.aldevik.tribe.ui.event.createevent

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.aldevik.tribe.HomeActivity
import com.aldevik.tribe.R
import com.aldevik.tribe.TestBackend
import com.aldevik.tribe.ui.agenda.EventDetailActivity
import com.aldevik.tribe.ui.event.heldFragment
import com.aldevik.tribe.ui.event.nextStarted
import com.aldevik.tribe.ui.event.shownTexts
import com.aldevik.tribe.ui.event.signInComplete
import com.aldevik.tribe.waitUntil
import com.aldevik.tribe.widget.BottomWheelPickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Creating a cocktail party: the create sheet (the home bar's middle item), the cover and detail steps, the publish, the party in My events. */
@RunWith(RobolectricTestRunner::class)
class CreateEventTest {
    private val store get() = TestBackend.store
    private lateinit var me: backend.Store.User
    private lateinit var create: CreateEventActivity
    /**
     * nanoTime makes the name unique, so published() finds only this test's party in the shared
     * store.
     */
    private val name = "Friday drinks ${System.nanoTime()}"

    @Before
    fun openCreateFromTheSheet() {
        me = signInComplete("ann")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.home_activity_navigation_create).performClick()
        waitUntil { heldFragment<CreateLiveEventBottomDialog>(home)?.view != null }
        heldFragment<CreateLiveEventBottomDialog>(home)!!.requireView().findViewById<View>(R.id.createCocktail).performClick()
        val intent = nextStarted(home)
        assertEquals(CreateEventActivity::class.java.name, intent.component?.className)
        create = Robolectric.buildActivity(CreateEventActivity::class.java, intent).setup().get()
        // Tests type into partyName straight away, so setup waits until that field exists.
        waitUntil { create.findViewById<View>(R.id.partyName) != null }
    }

    /**
     * Looked up again on every use, so it always reflects the live activity's pager.
     */
    private val pager get() = create.findViewById<ViewPager2>(R.id.viewPager)
    private fun next() = create.findViewById<View>(R.id.rightButton).performClick()
    /**
     * The name is typed first, since without it the right button leaves the pager on page 0.
     */
    private fun toDetailStep() {
        create.findViewById<EditText>(R.id.partyName).setText(name)
        next()
        // The page index can change before the detail step's views are inflated, so it waits for
        // both.
        waitUntil { pager.currentItem == 1 && create.findViewById<View>(R.id.matchingItemContent) != null }
    }
    /**
     * Null until a publish has reached the store.
     */
    private fun published() = store.conferences.values.firstOrNull { it.title == name }

    @Test
    fun aCocktailPartyIsPublishedAndOpens() {
        create.findViewById<View>(R.id.coverPreviewImage).performClick()
        val covers = { heldFragment<EventCoverImageBottomDialog>(create)?.view?.findViewById<RecyclerView>(R.id.coverImageRV) }
        // Waits for at least two covers so that index 1 exists; the second one is picked, not the
        // first.
        waitUntil { covers()?.childCount ?: 0 >= 2 }
        covers()!!.getChildAt(1).performClick()
        toDetailStep()
        create.findViewById<EditText>(R.id.messageSendContent).setText("Meet everyone")
        next()
        // Publishing opens the new event's detail screen.
        val detail = nextStarted(create)
        assertEquals(EventDetailActivity::class.java.name, detail.component?.className)
        val c = published()!!
        assertEquals(me.id, c.organizerId)
        assertEquals("18411", c.coverPhoto)
        // Exactly one meeting exists, with the COCKTAIL_HOUR format and the typed description.
        assertEquals(listOf("COCKTAIL_HOUR" to "Meet everyone"), store.meetingsOf(c, null).map { it.format to it.description })
        assertEquals("Conference created", ShadowToast.getTextOfLatestToast())
        assertTrue(create.isFinishing)
        // Back home, My events lists the new party.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitUntil { name in shownTexts(home) }
    }

    @Test
    fun withoutANameTheCoverStepStays() {
        next()
        // Running posted main-thread work first means a late page change would still be caught by
        // the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun thePickedTimeZoneIsTheOnePublished() {
        toDetailStep()
        create.findViewById<View>(R.id.timeZonePicker).performClick()
        waitUntil { heldFragment<BottomWheelPickerDialog>(create)?.view != null }
        // Done without scrolling accepts the wheel's starting value.
        heldFragment<BottomWheelPickerDialog>(create)!!.requireView().findViewById<View>(R.id.btnDone).performClick()
        val shown = create.findViewById<TextView>(R.id.timeZonePicker).text.toString()
        create.findViewById<EditText>(R.id.messageSendContent).setText("Meet everyone")
        next()
        waitUntil { published() != null }
        // The published zone is the picker's shown text up to the first " (", or the whole text if
        // there is none.
        assertEquals(shown.substringBefore(" ("), published()!!.timezone)
    }

    @Test
    fun aGroupBasedPartyNeedsBothGroupNames() {
        toDetailStep()
        // The advanced section has to be opened before the matching option can be tapped.
        create.findViewById<View>(R.id.advancedTrigger).performClick()
        create.findViewById<View>(R.id.matchingItemContent).performClick()
        waitUntil { heldFragment<BottomWheelPickerDialog>(create)?.view != null }
        val wheel = heldFragment<BottomWheelPickerDialog>(create)!!.requireView()
        // Moves the wheel one item on; the two seconds of idling let it settle before Done reads
        // the choice.
        wheel.findViewById<View>(R.id.pickNext).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        wheel.findViewById<View>(R.id.btnDone).performClick()
        waitUntil { create.findViewById<View>(R.id.groupAItem).visibility == View.VISIBLE }

        // Only group A gets a name; the publish below must be refused with the toast shown and
        // nothing stored.
        create.findViewById<EditText>(R.id.groupAEditText).setText("Founders")
        next()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please enter a description", ShadowToast.getTextOfLatestToast())
        assertNull(published())
    }
}
