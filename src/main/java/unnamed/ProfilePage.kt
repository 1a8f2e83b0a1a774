/*
 * Renders the profile tab from the repository's login state: a header card that opens the
 * login-method dialog only for a guest, then one card per menu entry. A logged-in user gets an
 * extra entry with an empty route. The click handler treats that route as logout, and
 * PageSlotLambda draws it instead of the regular row. Entries flagged needsLogin send a guest to
 * login instead of their route, and only a logged-in user's messages row carries unreadCount.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

/** The profile menu: icon, title, route, and whether the page needs a login. */
private class ProfileMenuEntry(val icon: ImageVector, val title: String, val route: String, val needsLogin: Boolean)

/**
 * The list order is the on-screen order, and each route is passed unchanged to navigate.
 */
private val profileMenu = listOf(
    ProfileMenuEntry(Icons.Default.Email, "消息中心", "messages", true),
    ProfileMenuEntry(Icons.Default.Favorite, "我的收藏", "favorites", false),
    ProfileMenuEntry(Icons.Default.Edit, "我的投稿", "my_submissions", true),
    ProfileMenuEntry(Icons.Default.Person, "个人信息", "personal_info", true),
    ProfileMenuEntry(Icons.Default.Settings, "设置", "settings", false),
    ProfileMenuEntry(Icons.AutoMirrored.Filled.Help, "帮助与反馈", "help", false),
    ProfileMenuEntry(Icons.Default.Info, "关于我们", "about", false),
)

/**
 * The profile tab (route "profile"): the header card (a guest's tap offers the login methods, a user's avatar
 * tap to personal info) and the menu rows (ComposeScreenLambda's menu variant); the messages row
 * carries the unread count. A guest is sent to login by the rows that need an account.
 */
@Composable
fun ProfilePage(navController: NavHostController, padding: PaddingValues, unreadCount: Int) {
    val context = LocalContext.current
    val userRepository: UserRepository = viewModel()
    val loginState by userRepository.loginState.collectAsState()
    val user = loginState.userInfo
    /**
     * Requires both the flag and a non-null userInfo, so a state without user data is shown as a
     * guest.
     */
    val loggedIn = loginState.isLoggedIn && user != null
    var showLoginMethods by remember { mutableStateOf(false) }
    /**
     * The dialog's dismiss callback resets the flag, which removes the dialog on the next
     * composition.
     */
    if (showLoginMethods) LoginMethodDialog(navController) { showLoginMethods = false }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(Color(0xFFF5F5F5))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !loggedIn) { showLoginMethods = true },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
        ) {
            ProfileHeaderCardContent(loggedIn, { navController.navigate("personal_info") }, user?.avatarUrl, user).invoke(this)
        }
        // The logout entry is appended here rather than kept in profileMenu, so guests never see
        // it; its empty title and route serve only as markers.
        val rows = if (loggedIn) profileMenu + ProfileMenuEntry(Icons.AutoMirrored.Filled.ExitToApp, "", "", false) else profileMenu
        for (entry in rows) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The empty route is checked first, so the logout entry never navigates.
                        // For example, a guest tapping 消息中心 matches the second case and goes to
                        // login, while 我的收藏 navigates directly.
                        when {
                            entry.route.isEmpty() -> logout(context)
                            entry.needsLogin && !loggedIn -> navController.navigateToLogin()
                            else -> navController.navigate(entry.route)
                        }
                    },
                shape = RoundedCornerShape(12.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
            ) {
                // A guest's messages row shows no badge even when unreadCount is nonzero.
                val badge = if (entry.route == "messages" && loggedIn) unreadCount else null
                // The logout row uses PageSlotLambda(25) in place of the icon-and-title row.
                if (entry.route.isEmpty()) PageSlotLambda(25).invoke(this, currentComposer, 0)
                else ComposeScreenLambda(entry.icon, badge, entry.title, 3).invoke(this, currentComposer, 0)
            }
        }
    }
}
