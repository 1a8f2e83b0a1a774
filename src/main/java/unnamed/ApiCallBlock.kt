package unnamed

import androidx.navigation.NavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Follow-up requests run in a scope: kind 1 ends a session after a password change (log out, then
 * the login page after the success message has shown).
 */
class ApiCallBlock(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val navController = target as NavController
                logout(navController.context)
                // The page may close itself meanwhile; the login page still follows.
                withContext(NonCancellable) {
                    delay(1500)
                    navController.navigate("login") { launchSingleTop = true }
                }
            }
            else -> throw IllegalArgumentException("ApiCallBlock kind $kind")
        }
    }
}
