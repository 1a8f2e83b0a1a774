/*
 * Wraps one navigation or preference action as a no-argument callback, chosen once by its kind.
 */
package unnamed

import androidx.navigation.NavHostController

/**
 * A callback bound to the nav controller, by [kind]: 9 records the privacy agreement as accepted,
 * 10 opens the privacy policy, 11 the user agreement, 14 goes back.
 */
class ArgBoundLambda(val navController: NavHostController, val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 9, 10 or 11 goes back, not only 14.
        when (kind) {
            9 -> AgreementPrefs.setAgreementAccepted(navController.context, true)
            10 -> navController.navigate("agreement?type=privacy")
            11 -> navController.navigate("agreement?type=agreement")
            else -> navController.popBackStack()
        }
    }
}
