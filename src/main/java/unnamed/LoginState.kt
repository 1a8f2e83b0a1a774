package unnamed

import com.example.youzhinan.data.api.UserInfo

/** Whether a user is logged in, and who. */
data class LoginState(
    @JvmField val isLoggedIn: Boolean = false,
    @JvmField val userInfo: UserInfo? = null,
)
