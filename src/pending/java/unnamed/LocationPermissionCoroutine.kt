package unnamed

import android.content.Context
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
            if (uo.n(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0 && uo.n(this.context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                val e = Exception("\u6ca1\u6709\u5b9a\u4f4d\u6743\u9650")
                w.resumeWith(Result.failure(e))
            } else {
                // Read only for its class initialisation
                bs.a
                val client = ae0(this.context, ae0.j, n5.a, xl.b)
                try {
                    val request = r80()
                    request.b = true
                    request.d = d70.d
                    request.c = 2414
                    val task = client.e(0, r80(request, request.a, request.b, request.c))
                    val listeners = task.b
                    val executor = u80.a
                    // Resumes only while the continuation is still active, so a cancelled caller
                    // never receives a late location.
                    listeners.c(jf0(executor, { location ->
                        if (w.isActive) {
                            w.resume(location)
                        }
                    }, 0.toByte()))
                    task.e()
                    listeners.c(jf0(executor, { failure ->
                        w.resumeWith(Result.failure(failure))
                    }))
                    task.e()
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
