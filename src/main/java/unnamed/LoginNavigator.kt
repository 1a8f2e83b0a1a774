/*
 * Maps each link to a route; the two legal pages share one agreement route and differ only by the
 * type query argument.
 */
package unnamed

import androidx.navigation.NavController

/** Where the password-login page's links lead. */
class LoginNavigator(private val navController: NavController) {
    fun openUserAgreement() = navController.navigate("agreement?type=agreement")

    fun openPrivacyPolicy() = navController.navigate("agreement?type=privacy")

    fun openCodeLogin() = navController.navigate("code_login")

    fun openForgotPassword() = navController.navigate("forgot_password")
}
