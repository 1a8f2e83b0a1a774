/*
 * Hosts the navigation graph and holds the one value MainApp shares with its pages, the unread
 * message count.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.example.youzhinan.data.api.RetrofitClient

/** The app's NavHost; it opens on the home page. */
object AppNavigation {
    /**
     * This must match a route the builder registers; "home" does.
     */
    const val START = "home"

    @Composable
    fun AppNavHost(navController: NavHostController, modifier: Modifier, builder: NavGraphBuilder.() -> Unit) {
        NavHost(navController, startDestination = START, modifier = modifier, builder = builder)
    }
}

/** What MainApp shares with its pages: the unread message count shown as the messages badge. */
class AppState {
    /**
     * This is snapshot state with a private setter: composables reading it redraw when it changes,
     * and only refreshUnreadCount writes it.
     */
    var unreadCount by mutableIntStateOf(0)
        private set

    /** Reads the unread count of [userId] from the backend; a guest has none. */
    suspend fun refreshUnreadCount(userId: Int?) {
        if (userId == null) {
            unreadCount = 0
            return
        }
        try {
            val response = RetrofitClient.apiService.getUnreadCount(userId)
            // A response without data leaves the count as it was.
            response.body()?.data?.let { unreadCount = it }
        } catch (e: Exception) {
            // Keeps the last count when the backend cannot be reached.
        }
    }
}
