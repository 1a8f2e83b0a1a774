/*
 * Gets one device location through LocationManager: hasPermission gates locate, locate turns
 * fetch's callback into a suspending result and maps cancellation onto a CancellationSignal, and
 * fetch prefers a cached fix over asking a provider for a fresh one.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The device location from Android's LocationManager. */
object LocationProvider {
    /**
     * Either fine or coarse permission counts.
     */
    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Hands [onLocation] the newest last-known location of the enabled providers, or else one
     * current fix (null when there is no provider or no fix). Throws SecurityException without
     * the permission.
     */
    fun fetch(context: Context, signal: CancellationSignal, onLocation: (Location?) -> Unit) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (manager == null) {
            onLocation(null)
            return
        }
        // true limits the list to enabled providers.
        val providers = manager.getProviders(true)
        // Picks the newest cached fix by time over all enabled providers; providers without one
        // are skipped.
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        val provider = when {
            // A cached fix means no provider is asked, so the result can be old.
            last != null -> null
            // GPS is preferred when enabled; otherwise the first enabled provider that is not
            // passive, since passive only relays other providers' fixes.
            LocationManager.GPS_PROVIDER in providers -> LocationManager.GPS_PROVIDER
            else -> providers.firstOrNull { it != LocationManager.PASSIVE_PROVIDER }
        }
        // Reached with a cached fix or with no usable provider, in which case last is null.
        if (provider == null) {
            onLocation(last)
            return
        }
        // The callback runs on the main thread and gets null when no fix comes; cancelling signal
        // stops the request.
        LocationManagerCompat.getCurrentLocation(manager, provider, signal, ContextCompat.getMainExecutor(context)) {
            onLocation(it)
        }
    }

    /** The device location, or null when none can be had (no permission, no provider, no fix). */
    suspend fun locate(context: Context): Location? {
        // Checked first so a missing permission returns null without touching LocationManager.
        if (!hasPermission(context)) return null
        return suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            // Cancelling the caller's coroutine cancels the pending location request.
            continuation.invokeOnCancellation { signal.cancel() }
            try {
                // The isActive check skips resuming once the continuation is cancelled or already
                // resumed.
                fetch(context, signal) { if (continuation.isActive) continuation.resume(it) }
            } catch (e: SecurityException) {
                // A permission revoked between the check and the call ends up here and resumes
                // with null.
                if (continuation.isActive) continuation.resume(null)
            }
        }
    }
}
