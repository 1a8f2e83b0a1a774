/*
 * Runs the post-password-change logout as a suspend function of a scope. It clears the session,
 * then waits up to three seconds for the current back-stack entry to be something other than
 * change_password before it opens login.
 */
package unnamed

import androidx.navigation.NavController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Follow-up requests run in a scope: kind 1 ends the session after a password change. It logs out
 * at once; the change-password page shows its success message and closes itself, and then the
 * login page opens (also when the page's scope ends with it).
 */
class PasswordChangeLogout(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val navController = target as NavController
                logout(navController.context)
                // NonCancellable lets the navigation finish even if the launching scope is
                // cancelled in the meantime.
                withContext(NonCancellable) {
                    val closed = withTimeoutOrNull(3000) {
                        navController.currentBackStackEntryFlow.first { it.destination.route != "change_password" }
                    }
                    navController.navigate("login") {
                        launchSingleTop = true
                        // If the page has not closed within 3000 ms, closed is null and the page
                        // is popped together with the login push, so back cannot return to it.
                        if (closed == null) popUpTo("change_password") { inclusive = true }
                    }
                }
            }
            else -> throw IllegalArgumentException("PasswordChangeLogout kind $kind")
        }
    }
}
