/*
 * Holds two kinds of state. userState belongs to each instance and tracks the last request made
 * through it. The login session is a companion StateFlow shared by every instance and by the
 * static onLoggedIn and logout. loadUserData starts its own coroutine, while changePassword and
 * updateProfile suspend in the caller's coroutine and return whether they succeeded, writing the
 * same outcome into userState.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.ChangePasswordRequest
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.UpdateProfileRequest
import com.example.youzhinan.data.api.UserInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Progress of the last user request: [success] is null until one finishes. */
data class UserUiState(
    val isLoading: Boolean = false,
    val success: Boolean? = null,
    val error: String? = null,
    val userInfo: UserInfo? = null,
)

/**
 * The user's data and account requests. The login state is one for the whole app, so every
 * instance shares it.
 */
class UserRepository : ViewModel() {
    val apiService: ApiService
        get() = RetrofitClient.apiService

    private val _userState = MutableStateFlow(UserUiState())
    val userState: StateFlow<UserUiState> = _userState.asStateFlow()

    /**
     * A read-only view of the companion session, so every instance sees each login change at once.
     */
    val loginState: StateFlow<LoginState> = session.asStateFlow()

    /** Loads the user's data from the backend and refreshes the logged-in user with it. */
    fun loadUserData(userId: Int) {
        // Clears the previous error but leaves success as it was.
        _userState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            try {
                val response = apiService.getUserInfo(userId)
                val user = response.body()?.data
                // A response counts as success when it is an HTTP success with non-null data.
                if (response.isSuccessful && user != null) {
                    _userState.update { it.copy(isLoading = false, userInfo = user) }
                    // The session is refreshed only while someone is logged in, so a late response
                    // after logout cannot log the user back in.
                    session.update { if (it.isLoggedIn) it.copy(userInfo = user) else it }
                } else {
                    _userState.update { it.copy(isLoading = false, error = response.body()?.message ?: response.parseErrorMessage("加载失败：" + response.code())) }
                }
            } catch (e: Exception) {
                // Any exception, cancellation included, ends loading with its message or a fixed
                // network text.
                _userState.update { it.copy(isLoading = false, error = e.message ?: "网络异常，请检查网络连接") }
            }
        }
    }

    /** Changes the password with the old password or an e-mail [code]; the result lands in userState. */
    suspend fun changePassword(oldPassword: String?, code: String?, newPassword: String): Boolean {
        // success is reset to null so a watcher sees the new result, not the last one.
        _userState.update { it.copy(isLoading = true, success = null, error = null) }
        val error = try {
            val response = apiService.changePassword(ChangePasswordRequest(oldPassword, code, newPassword))
            val body = response.body()
            // Body codes 0 and 200 both count as success. The expression yields null on success or
            // the error text otherwise, and that one value drives both userState and the return
            // value.
            if (response.isSuccessful && body != null && (body.code == 0 || body.code == 200)) null
            else body?.message ?: response.parseErrorMessage("修改失败：" + response.code())
        } catch (e: Exception) {
            e.message ?: "网络异常，请检查网络连接"
        }
        _userState.update { it.copy(isLoading = false, success = error == null, error = error) }
        return error == null
    }

    /** Saves the nickname, phone and avatar; the saved user replaces the logged-in one. */
    suspend fun updateProfile(nickName: String?, phone: String?, avatarUrl: String?): Boolean {
        _userState.update { it.copy(isLoading = true, success = null, error = null) }
        val user = try {
            val response = apiService.updateProfile(UpdateProfileRequest(nickName, phone, avatarUrl))
            val body = response.body()
            // A null data field counts as failure even when the HTTP call succeeded.
            if (response.isSuccessful && body?.data != null) body.data else {
                // The error is written at once, while loading is cleared later in the shared final
                // update.
                _userState.update { it.copy(error = body?.message ?: response.parseErrorMessage("保存失败：" + response.code())) }
                null
            }
        } catch (e: Exception) {
            _userState.update { it.copy(error = e.message ?: "网络异常，请检查网络连接") }
            null
        }
        if (user != null) {
            // Replaces the user in the shared session, so every instance sees the saved profile.
            session.update { it.copy(userInfo = user) }
        }
        // On failure the previous userInfo is kept; for example, a rejected save leaves the old
        // profile shown with success false.
        _userState.update { it.copy(isLoading = false, success = user != null, userInfo = user ?: it.userInfo) }
        return user != null
    }

    companion object {
        /**
         * Starts logged out and lives as long as the process, not as long as any one view model.
         */
        private val session = MutableStateFlow(LoginState())

        /** Records a successful login (the token is saved by RetrofitClient.saveToken). */
        @JvmStatic
        fun onLoggedIn(userInfo: UserInfo) {
            // Replaces the whole state rather than updating it, so any earlier user is dropped.
            session.value = LoginState(true, userInfo)
        }

        /** Forgets the token and the user. */
        @JvmStatic
        fun logout() {
            // The token is cleared before the session, so anything reacting to the logged-out
            // state finds no token left.
            RetrofitClient.clearToken()
            session.value = LoginState()
        }
    }
}
