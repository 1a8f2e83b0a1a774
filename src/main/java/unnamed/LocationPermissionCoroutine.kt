package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.CancellationSignal
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationPermissionCoroutine(
    private val context: Context,
    private val index: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Only index 3 runs the permission-checked request below; every other value is delegated
        // to LocationProvider.locate.
        if (this.index != 3) {
            return LocationProvider.locate(this.context)
        }
        // Fails at once only when neither the fine nor the coarse check returns 0; either
        // permission alone lets the request go ahead.
        return suspendCancellableCoroutine<Any?> { w ->
            if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                val e = Exception("\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650")
                w.resumeWith(Result.failure(e))
            } else {
                // The request goes to Android's LocationManager (LocationProvider); cancelling the
                // caller cancels it.
                val signal = CancellationSignal()
                w.invokeOnCancellation { signal.cancel() }
                try {
                    // Resumes only while the continuation is still active, so a cancelled caller
                    // never receives a late location.
                    LocationProvider.fetch(this.context, signal) { location ->
                        if (w.isActive) {
                            w.resume(location)
                        }
                    }
                } catch (e: SecurityException) {
                    // A thrown SecurityException is reported with the same message as the failed
                    // check, unless the call was already cancelled.
                    if (w.isActive) {
                        val e1 = Exception("\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650")
                        w.resumeWith(Result.failure(e1))
                    }
                }
            }
        }
    }
}
