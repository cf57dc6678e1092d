/*
 * Drives the store locator, opened from the navigation drawer, with LocationServices shadowed: the
 * settings check passes and a location update request reports a fixed Mong Kok point.
 * openStoreLocator launches as a guest and waits until the nearby tab lists five stores. tab, rows
 * and addresses read the visible rows as address-and-distance strings, while tapService and pick
 * drive the service filter and region drop-downs as a user would. The map test installs icon and
 * camera factories first, then gives the map tab a GoogleMap built on a proxy delegate and records
 * each marker it adds. The file-level proxy helper builds java.lang.reflect.Proxy instances whose
 * calls a lambda answers, with primitive defaults for null answers.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.location.Location
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import app.storelocator.NearbyTabFragment
import app.storelocator.SearchTabFragment
import app.storelocator.StoreListFragment
import app.storelocator.StoreLocatorMapFragment
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Tasks
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** The store locator, from the drawer, with a device location and a map handed to it. */
@RunWith(RobolectricTestRunner::class)
// The map pins are decoded from the drawables.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = [StoreLocatorTest.DeviceLocation::class])
class StoreLocatorTest {

    /** The device's location service: the settings check passes and an update request yields [location]. */
    @Implements(LocationServices::class)
    class DeviceLocation {
        companion object {
            /** A street corner in Mong Kok, 40 m from store 103. */
            val location = Location("fused").apply { latitude = 22.3190; longitude = 114.1695 }

            /**
             * Every call on the client returns a finished Task holding null.
             * requestLocationUpdates also calls the callback given as its second argument at once,
             * with location as the only result.
             */
            @JvmStatic
            @Implementation
            fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = proxy { method, args ->
                if (method.name == "requestLocationUpdates") (args[1] as LocationCallback).onLocationResult(LocationResult.create(listOf(location)))
                Tasks.forResult<Void>(null)
            }

            /**
             * The settings client answers every call with a finished Task holding null.
             */
            @JvmStatic
            @Implementation
            fun getSettingsClient(activity: Activity): SettingsClient = proxy { _, _ -> Tasks.forResult(null) }
        }
    }

    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        AppDriver.reset()
        // Cleared before each test so that a permission request left over from an earlier test is
        // not picked up.
        LocationPermissionHelper.pendingRequest = null
    }

    @After
    fun tearDown() = AppDriver.close()

    /** Opens the drawer's Store Locator with the location permission [granted] and waits for the nearby list. */
    private fun openStoreLocator(granted: Boolean = true): StoreLocatorFragment {
        // Permissions are granted before the launch. Without them each distance shows as "-", as
        // withoutTheLocationPermissionTheListShowsNoDistance checks.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity = AppDriver.launchMain(loggedIn = false)
        // The drawer opens with no animation so its item can be tapped right away.
        activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START, false)
        AppDriver.click(activity, activity.getString(R.string.left_menu_ok_store))
        AppDriver.waitFor(activity, "store locator") { AppDriver.destination() == R.id.frag_store }
        val locator = activity.currentFragment as StoreLocatorFragment
        // Both the granted and the denied case reach five rows, so this waits for the list, not
        // for any distance.
        AppDriver.waitFor(activity, "nearby list") { addresses(tab<NearbyTabFragment>(locator)).size == 5 }
        return locator
    }

    /**
     * Takes the first child fragment of type T that has a view, because the row helpers call
     * requireView. When settle gives null, the failure reports AppDriver's state.
     */
    private inline fun <reified T : StoreListFragment> tab(locator: StoreLocatorFragment): T =
        AppDriver.settle { locator.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null } }
            ?: throw AssertionError("no ${T::class.simpleName}, ${AppDriver.state(activity)}")

    /** The addresses of the rows of the tab's list, with their distances. */
    private fun rows(tab: StoreListFragment): List<String> {
        // The last RecyclerView with the list id is read; last throws when there is none.
        val list = AppDriver.viewsOf(tab.requireView(), RecyclerView::class.java).last { it.id == R.id.rv_store_list }
        // Only children currently laid out are read, and any without tv_address are skipped. Each
        // row becomes its address, a space and its distance.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.tv_address) != null }
            .map { "${it.findViewById<TextView>(R.id.tv_address).text} ${it.findViewById<TextView>(R.id.tv_distance).text}" }
    }

    /**
     * Cuts at the last space, so the distance text must contain none: "G/F, 600 Nathan Road, Mong
     * Kok -" gives the bare address.
     */
    private fun addresses(tab: StoreListFragment) = rows(tab).map { it.substringBeforeLast(' ') }

    /** Taps the service [title] in the tab's service filter. */
    private fun tapService(tab: StoreListFragment, title: Int) {
        // single fails unless the tab holds exactly one service filter.
        val filter = AppDriver.viewsOf(tab.requireView(), com.pelnotro.loyalty.ui.custom.StoreServiceFilterView::class.java).single()
        val adapter = filter.adapter
        val position = adapter.data.indexOfFirst { it.titleRes == title }
        // The filter's item listener is called directly with the adapter, the filter view and the
        // position of the service whose title matches.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, filter, position)
        // Idling the main looper runs the work the click posted before any rows are read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [text] from the drop-down of [view], as a finger on its list would. */
    private fun pick(view: AutoCompleteTextView, text: String) {
        view.showDropDown()
        // The drop-down list is held in the private mPopup field, and it has a list view only
        // after showDropDown.
        val popup = AutoCompleteTextView::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(view) as ListPopupWindow
        val list = popup.listView!!
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        // performItemClick goes through the popup list, so the view completes its text and runs
        // its own item listener, which setText would not do.
        list.performItemClick(list, position, position.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun nearbyListsTheStoresByDistanceAndFiltersByService() {
        val nearby = tab<NearbyTabFragment>(openStoreLocator())
        val rows = rows(nearby)
        // The first row is the store nearest the fixed location.
        assertEquals("G/F, 600 Nathan Road, Mong Kok", rows[0].substringBeforeLast(' '))
        assertEquals(listOf("G/F, 600 Nathan Road, Mong Kok", "G/F, 2 Sai Yeung Choi Street South, Mong Kok"), addresses(nearby).take(2))
        // With the permission granted, the distance text ends in M.
        assert(rows[0].endsWith("M")) { rows }
        tapService(nearby, R.string.branch_steam_station)
        AppDriver.waitFor(activity, "steam station stores") {
            // The filtered list spans both districts, so the service filter applies to every
            // store, not only the nearest.
            addresses(nearby) == listOf("G/F, 600 Nathan Road, Mong Kok", "G/F, 30 Queen's Road Central, Central")
        }
    }

    @Test
    fun withoutTheLocationPermissionTheListShowsNoDistance() {
        val nearby = tab<NearbyTabFragment>(openStoreLocator(granted = false))
        // Without the permission no distance is worked out, so each of the five rows ends in "-".
        assertEquals(List(5) { "-" }, rows(nearby).map { it.substringAfterLast(' ') })
    }

    @Test
    fun searchByKeywordOrByRegionAndDistrict() {
        val locator = openStoreLocator()
        // Tab 1 is the search tab, and selecting it creates the SearchTabFragment view that tab
        // then finds.
        locator.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_locator).getTabAt(1)!!.select()
        val search = tab<SearchTabFragment>(locator)
        AppDriver.waitFor(activity, "search list") { addresses(search).size == 5 }
        search.binding.viewExpandableSearch.binding.keyword.apply {
            setText("causeway")
            // The keyword is sent through the IME search action, as the keyboard's search key
            // would send it.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // The two Causeway Bay stores lie a few metres apart in distance from here, so their order is left aside.
        AppDriver.waitFor(activity, "keyword results") {
            addresses(search).sorted() == listOf("G/F, 8 Yee Wo Street, Causeway Bay", "Shop 1, G/F, 500 Hennessy Road, Causeway Bay")
        }
        // The region is picked before the district, and the expected rows are the two Mong Kok
        // stores in distance order.
        pick(search.binding.viewRegionDistrict.binding.viewRegion, activity.getString(R.string.branch_kowloon))
        pick(search.binding.viewRegionDistrict.binding.viewDistrict, activity.getString(R.string.branch_mongkok))
        AppDriver.waitFor(activity, "Mong Kok stores") {
            addresses(search) == listOf("G/F, 600 Nathan Road, Mong Kok", "G/F, 2 Sai Yeung Choi Street South, Mong Kok")
        }
        // The service filter combines with the district: of the two Mong Kok stores, only one
        // remains for coffee.
        tapService(search, R.string.branch_coffee)
        AppDriver.waitFor(activity, "Mong Kok coffee") { addresses(search) == listOf("G/F, 2 Sai Yeung Choi Street South, Mong Kok") }
    }

    @Test
    fun aStorePickedInTheListIsShownOnTheMapAndOpensInTheMapsApp() {
        // The icon and camera factories are installed before the locator opens, so every pin icon
        // or camera update built later goes through them.
        initMapFactories()
        val locator = openStoreLocator()
        val nearby = tab<NearbyTabFragment>(locator)
        // The second row, store 105, is picked: the map tab opens and its map selects that store.
        nearby.adapter.getOnItemClickListener()!!.onItemClick(nearby.adapter, nearby.requireView(), 1)
        val mapTab = tab<StoreLocatorMapFragment>(locator)
        val pins = mutableListOf<zzx>()
        // The map delegate answers only addMarker, with a new marker delegate that is also kept in
        // pins; every other call gets null or a primitive default.
        mapTab.onMapReady(GoogleMap(proxy<IGoogleMapDelegate> { method, args ->
            if (method.name == "addMarker") markerDelegate(args[0] as MarkerOptions).also { pins += it } else null
        }))
        // Runs the work posted while the map was set up, before the pins are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val markers = pins.map(::Marker)
        // One pin is added for each of the five stores.
        assertEquals(5, markers.size)
        assertEquals("G/F, 2 Sai Yeung Choi Street South, Mong Kok", mapTab.binding.tvAddress.text.toString())
        // The marker tags hold store IDs, so the row picked, store 105, is the selected marker.
        assertEquals(105, mapTab.selectedMarker!!.tag)
        // A tap on the pin of store 102 shows that store.
        mapTab.onMarkerClick(markers.single { it.tag == 102 })
        assertEquals("G/F, 30 Queen's Road Central, Central", mapTab.binding.tvAddress.text.toString())
        assertEquals("Mon - Sun\n07:00 - 23:00", mapTab.binding.tvOpeningHours.text.toString())

        // The maps app is installed; the button hands it the store's place.
        val maps = ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
        // The package manager is given an activity that matches a default ACTION_VIEW https
        // intent, so the maps app counts as installed.
        shadowOf(activity.packageManager).apply {
            addActivityIfNotPresent(maps)
            addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        }
        mapTab.binding.fabGoogleMap.performClick()
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The intent is addressed to the maps package itself.
        assertEquals("com.google.android.apps.maps", sent.`package`)
        // The query holds the store's latitude and longitude, followed by its percent-encoded
        // address in parentheses.
        assertEquals("https://www.google.com/maps?q=22.2819,114.158(G%2FF%2C%2030%20Queen's%20Road%20Central%2C%20Central)", sent.dataString)
    }

    /** The map's marker: its options' position, and the tag and icon set on it. */
    private fun markerDelegate(options: MarkerOptions): zzx {
        // tag keeps what the fragment sets on the marker so it can be handed back; self lets the
        // equality call compare against this same proxy.
        var tag: Any? = null
        var self: zzx? = null
        // Answers by method name: zzi gives the options' position, zzx stores its unwrapped
        // argument as tag, zzh returns tag wrapped, zzC is true only for this proxy, and zzg is
        // the identity hash of options. Any other call gets null or a primitive default.
        return proxy<zzx> { method, args ->
            when (method.name) {
                "zzi" -> options.position
                "zzx" -> { tag = ObjectWrapper.unwrap(args[0] as com.google.android.gms.dynamic.IObjectWrapper); null }
                "zzh" -> ObjectWrapper.wrap(tag!!)
                "zzC" -> args[0] === self
                "zzg" -> System.identityHashCode(options)
                else -> null
            }
        }.also { self = it }
    }

    /** The map renderer's icon and camera factories: each hands back what it was given. */
    private fun initMapFactories() {
        // Each factory call answers with its first argument wrapped, so a pin icon or camera
        // update is just the value the app passed in.
        BitmapDescriptorFactory.zza(proxy { _, args -> ObjectWrapper.wrap(args.first()!!) })
        CameraUpdateFactory.zza(proxy<ICameraUpdateFactoryDelegate> { _, args -> ObjectWrapper.wrap(args.first()!!) })
    }
}

/** An [T] whose calls [answer] gives the results of (null for a void or unanswered call). */
private inline fun <reified T> proxy(crossinline answer: (java.lang.reflect.Method, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { p, method, args ->
        when (method.name) {
            "equals" -> p === args?.get(0)
            "hashCode" -> System.identityHashCode(p)
            "toString" -> T::class.java.simpleName
            else -> answer(method, args ?: emptyArray()).let { r ->
                if (r == null && method.returnType.isPrimitive && method.returnType != Void.TYPE) defaultOf(method.returnType) else r
            }
        }
    } as T

/**
 * proxy uses this when an answer is null but the method returns a primitive, because a Proxy
 * handler may not return null there; Int results fall to the last branch.
 */
private fun defaultOf(type: Class<*>): Any = when (type) {
    java.lang.Boolean.TYPE -> false
    java.lang.Float.TYPE -> 0f
    java.lang.Double.TYPE -> 0.0
    java.lang.Long.TYPE -> 0L
    else -> 0
}
