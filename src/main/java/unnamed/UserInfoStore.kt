/*
 * Keeps the logged-in user in private SharedPreferences and links login and logout to the token
 * and the shared login state. onAuthenticated saves the token, then the user, then marks the
 * session. logout removes the saved user and then the session, and the token goes through
 * UserRepository.logout. leaveAuthPages pops account screens off the back stack.
 */
package unnamed

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import com.example.youzhinan.data.api.AuthData
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.UserInfo

private const val PREFS = "UserInfo"

/** Keeps the logged-in user in the SharedPreferences "UserInfo". */
fun saveUserInfo(context: Context, userInfo: UserInfo) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        .putInt("id", userInfo.id)
        .putString("username", userInfo.username)
        .putString("nickName", userInfo.nickName)
        .putString("avatarUrl", userInfo.avatarUrl)
        .putString("phone", userInfo.phone)
        .putString("email", userInfo.email)
        .putFloat("points", userInfo.points.toFloat())
        .apply()
}

/** The saved user, or null when none is saved. */
fun loadUserInfo(context: Context): UserInfo? {
    val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    // The username alone decides whether a user is saved; the other fields fall back to 0 or null.
    val username = prefs.getString("username", null) ?: return null
    return UserInfo(
        prefs.getInt("id", 0), username, prefs.getString("nickName", null), prefs.getString("avatarUrl", null),
        prefs.getString("phone", null), prefs.getString("email", null), prefs.getFloat("points", 0f).toDouble(),
    )
}

fun clearUserInfo(context: Context) {
    // clear removes every key in the file, not only those written above; apply writes in the
    // background.
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
}

/** A successful login or register: keeps the token and the user and marks the user logged in. */
fun onAuthenticated(context: Context, data: AuthData) {
    RetrofitClient.saveToken(data.token)
    saveUserInfo(context, data.userInfo)
    UserRepository.onLoggedIn(data.userInfo)
}

/** Logs out: forgets the token, the saved user and the login state. */
fun logout(context: Context) {
    clearUserInfo(context)
    UserRepository.logout()
}

/** The account pages, left together once the user is logged in. */
val AUTH_ROUTES = setOf("login", "code_login", "register", "forgot_password")

/** Leaves the account pages back to where the user came from, or home when they were the start. */
fun NavController.leaveAuthPages() {
    // Pops while the top screen is an account page and another entry lies below it; for example, a
    // stack of home, login, register ends at home.
    while (currentDestination?.route in AUTH_ROUTES && previousBackStackEntry != null) popBackStack()
    if (currentDestination?.route in AUTH_ROUTES) {
        // Reached only when an account page is the last entry; popping up to the start destination
        // inclusively leaves home alone on the stack.
        navigate("home") { popUpTo(graph.findStartDestination().id) { inclusive = true } }
    }
}
