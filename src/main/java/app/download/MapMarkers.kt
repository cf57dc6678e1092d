/*
 * Google Maps helpers that build marker icons by scaling drawable resources, animate the camera to
 * a point and pass a marker's location to the Google Maps app. The icon builders return fresh
 * descriptors on each call, and the two map actions silently do nothing when given no map or no
 * app to handle the link.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.ui.helpers.intDpToPx
import com.pelnotro.loyalty.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

object MapMarkers {

    fun createLargeMarkerIcon(context: Context): BitmapDescriptor {
        val imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.marker)
        // Each side is 1.2 times the converted size, truncated toward zero; e.g. 108 px becomes
        // 129 (129.6).
        val width = (intDpToPx(context, 54) * 1.2).toInt()
        val height = (intDpToPx(context, 65) * 1.2).toInt()
        // The filter flag smooths the resized bitmap instead of using nearest-neighbour sampling.
        val resizeLargeMarkerIcon = Bitmap.createScaledBitmap(imageBitmap!!, width, height, true)
        return BitmapDescriptorFactory.fromBitmap(resizeLargeMarkerIcon)
    }

    fun createSmallMarkerIcon(context: Context): BitmapDescriptor {
        val imageBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.map_pin)
        val size = intDpToPx(context, 24).toInt()
        val resizeSmallMarkerIcon = Bitmap.createScaledBitmap(imageBitmap!!, size, size, true)
        return BitmapDescriptorFactory.fromBitmap(resizeSmallMarkerIcon)
    }

    fun moveCameraTo(map: GoogleMap?, lng: LatLng) {
        // Zoom is fixed at 16, and a null map skips the animation.
        val camera = CameraPosition.builder().target(lng).zoom(16f).build()
        map?.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(camera))
    }

    fun openInMaps(context: Context, marker: Marker?, title: String) {
        val lat = marker?.position?.latitude
        val lng = marker?.position?.longitude
        val encodedTitle = Uri.encode(title)
        // With a null marker, lat and lng appear as "null" in the query; the title is URL-encoded
        // so spaces and brackets survive.
        val uri = "https://www.google.com/maps?q=$lat,$lng($encodedTitle)"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Pinning the Maps package means the intent resolves only if that app is installed;
        // otherwise nothing opens, not even a browser.
        intent.setPackage("com.google.android.apps.maps")
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}
