/*
 * Checks two small public helpers under Robolectric. The first is the location engine wrapper,
 * which maps a request, delivers updates and the last fix to a callback, and stops after removal.
 * The second is the bitmap delivery that hands a referenced bitmap to an image target. Fixes are
 * fed through Robolectric's shadow LocationManager and arrive when the main looper is idled.
 */
package com.ellefen

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.images.BitmapUtils
import app.images.ImageTarget
import app.location.LocationCallback
import app.location.LocationEngineCommonCompat
import app.location.LocationEngineMapper
import app.location.LocationRequest
import app.location.LocationResult
import app.references.ResourceReference
import com.mapbox.common.location.compat.LocationEngineProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PublicPartsTest {

    @Test
    fun locationUpdatesAndTheLastLocationArriveThroughTheCompatEngineUntilRemoved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Each field gets a distinct value, so the mapping check can tell them apart.
        val request = LocationRequest(interval = 1000, fastestInterval = 500, priority = 100, displacement = 5f, maxWaitTime = 3000)
        val mapped = LocationEngineMapper.toEngineRequest(request)
        assertEquals(listOf(1000L, 500L, 100, 5f, 3000L), listOf(mapped.interval, mapped.fastestInterval, mapped.priority, mapped.displacement, mapped.maxWaitTime))

        val received = mutableListOf<Location?>()
        val callback = object : LocationCallback {
            override fun onSuccess(result: LocationResult) { received += result.lastLocation }
            override fun onFailure(exception: Exception) = throw exception
        }
        val engine = LocationEngineCommonCompat(LocationEngineProvider.getBestLocationEngine(app))
        engine.requestLocationUpdates(request, callback, null)
        // The same callback registered twice must still receive one result per fix.
        engine.requestLocationUpdates(request, callback, null)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.9; longitude = 12.5 }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.simulateLocation(here)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, received.size)

        // The last location goes to the same callback and adds a second entry carrying the
        // simulated latitude.
        engine.getLastLocation(callback)
        assertEquals(41.9, received.last()!!.latitude, 0.0)
        // Removing a callback that was never registered must not fail.
        engine.removeLocationUpdates(object : LocationCallback {
            override fun onSuccess(result: LocationResult) = Unit
            override fun onFailure(exception: Exception) = Unit
        })
        engine.removeLocationUpdates(callback)
        // Once the real callback is removed, a new fix adds nothing, so the count stays at the two
        // from the update and the last location.
        locations.simulateLocation(Location(here).apply { latitude = 48.2 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, received.size)
    }

    @Test
    fun theTargetGetsTheBitmapWithAlphaWhenItNeedsItAndNullArgumentsGiveFalse() {
        // Starts without alpha; delivery to a target that needs alpha must turn alpha on in this
        // same instance.
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { setHasAlpha(false) }
        var processed: Bitmap? = null
        val target = object : ImageTarget {
            override fun needsAlpha() = true
            override fun process(bitmap: Bitmap) { processed = bitmap }
        }
        val reference = object : ResourceReference<Bitmap> {
            override fun get() = bitmap
        }
        assertTrue(BitmapUtils.deliverBitmap(target, reference))
        assertSame(bitmap, processed)
        assertTrue(bitmap.hasAlpha())
        // A null target or a null reference gives false.
        assertFalse(BitmapUtils.deliverBitmap(null, reference))
        assertFalse(BitmapUtils.deliverBitmap(target, null))
    }
}
