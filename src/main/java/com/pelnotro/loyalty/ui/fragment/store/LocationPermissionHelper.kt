/*
 * Runs a store locator event at once when location permissions are already granted; otherwise
 * stores it as pending and has the fragment request them.
 */
package com.pelnotro.loyalty.ui.fragment.store

import android.Manifest
import permissions.dispatcher.PermissionUtils

object LocationPermissionHelper {
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Single slot: each new denied-path call replaces any earlier pending request.
     */
    var pendingRequest: PendingLocationRequest? = null

    fun requestLocationPermission(
        fragment: StoreLocatorFragment,
        event: StoreLocatorFragment.StoreLocatorEvent
    ) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), *locationPermissions)) {
            fragment.handleEvent(event)
        } else {
            pendingRequest = PendingLocationRequest(fragment, event)
            fragment.requestPermissions(locationPermissions, 7)
        }
    }
}
