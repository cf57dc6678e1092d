/*
 * Opens the inbox from the drawer's Messages entry, checks that four messages are listed and that
 * the backend records them all as read, then opens the first message and looks for its text. The
 * read check counts member 1001's entries in messages.json whose Readed flag is false.
 */
package com.pelnotro.loyalty.ui.fragment.inbox

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The inbox, from the drawer's Messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class InboxTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /**
     * Every wait here uses a fixed 8-second timeout.
     */
    private fun waitFor(what: String, condition: () -> Boolean) = AppDriver.waitFor(activity, what, 8000, condition)

    @Test
    fun messagesAreListedReadAndOpened() {
        activity = AppDriver.launchMain(loggedIn = true)
        // Opening without animation makes the Messages entry clickable at once.
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.click(activity, activity.getString(R.string.drawer_menu_messages))
        waitFor("inbox") { AppDriver.destination() == R.id.frag_inbox }
        val inbox = activity.currentFragment as InboxFragment
        waitFor("messages listed") { inbox.adapter.data.size == 4 }
        // Opening the inbox marks every message read at the stand-in.
        waitFor("all read") { unread() == 0 }
        // The inbox list is taken as the first RecyclerView under the fragment's view.
        val list = AppDriver.viewsOf(inbox.requireView(), RecyclerView::class.java).first()
        waitFor("message shown") { list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 holds the newest message.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("message detail") { AppDriver.destination() == R.id.frag_inbox_detail }
        // The newest message comes first, and its detail shows its text.
        waitFor("message text") { AppDriver.texts(activity).any { it.text.toString() == "夏日新品登場，按「更多」查看詳情。" } }
    }

    /** The seed member's unread messages at the stand-in. */
    private fun unread() = Backend.server.store().seed("messages.json").asJsonObject["1001"].asJsonArray.count { !it.asJsonObject["Readed"].asBoolean }
}
