package com.pelnotro.loyalty.ui.fragment.dratetec

import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.gift.list.DrateTecListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 31 to 34: the e-stamp tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class EStampsTest {

    private lateinit var activity: MainActivity

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    private fun waitFor(what: String, timeoutMs: Long = 8000, condition: () -> Boolean) = AppDriver.waitFor(activity, what, timeoutMs, condition)

    /** Starts logged in and opens the e-stamp tab. */
    private fun openStamps(): DrateTecListFragment {
        activity = AppDriver.launchMain(loggedIn = true)
        activity.binding.viewBottomMenu.selectedItemId = R.id.nav_dratetec_container
        waitFor("e-stamp tab") { AppDriver.destination() == R.id.frag_dratetec }
        return activity.currentFragment as DrateTecListFragment
    }

    /** The IDs of the cards a list holds. */
    private fun ids(list: RecyclerView) = (list.adapter as DrateTecListAdapter).currentList?.map { it.ID }

    private fun tab(fragment: DrateTecListFragment, position: Int) = fragment.binding.layoutTab.tabLocator.getTabAt(position)!!.select()

    @Test
    fun stampTabsListAllExpiringAndFavourites() {
        val fragment = openStamps()
        waitFor("all stamps") { ids(fragment.binding.viewDratetecList) == listOf(4001, 4002, 4003) }
        tab(fragment, 1)
        waitFor("soonest expiry first") { ids(fragment.binding.viewDratetecListExpiry) == listOf(4003, 4001, 4002) }
        tab(fragment, 2)
        waitFor("favourites") { ids(fragment.binding.viewDratetecListFav) == listOf(4002) }
    }
}
