/*
 * Runs the personal-info save as a click handler. It validates the phone synchronously, then in
 * the repository's viewModelScope uploads any picked avatar through Retrofit and calls
 * updateProfile. The saving state guards against double taps while the coroutine runs. The
 * upload's path replaces avatarUrl before the profile call, so the saved profile points at the new
 * image.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The personal-info page's save (the check button of its top bar): the phone is checked, a newly
 * picked avatar is uploaded, then the nickname, phone and avatar are saved. Success keeps the saved user,
 * ends editing and shows the "保存成功" notice; failure shows the error.
 *
 * States by position: nickName, phone, avatarUrl (String?), saving (Boolean), error (String?),
 * savedNotice (Boolean), the context, editing (Boolean), pickedAvatar (Uri?).
 */
class ProfileSaveAction(
    private val viewModel: UserRepository,
    private val nickName: MutableState<Any?>,
    private val phone: MutableState<Any?>,
    private val avatarUrl: MutableState<Any?>,
    private val saving: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val savedNotice: MutableState<*>,
    private val context: Context,
    private val editing: MutableState<Any?>,
    private val pickedAvatar: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // A tap while a save is in flight is ignored; finally clears the flag on every outcome,
        // including the early return after a failed upload.
        if (saving.value == true) return
        // The phone check of ProfileEditAction's phone form: blank first, then the format.
        val phoneValue = (phone.value as String?)?.trim().orEmpty()
        error.value = when {
            phoneValue.isBlank() -> "请输入手机号"
            // Requires 11 digits: a 1, then a digit from 3 to 9, then nine more digits. For
            // example, 13000000000 passes and 12000000000 fails.
            !Regex("^1[3-9]\\d{9}$").matches(phoneValue) -> "请输入有效的手机号"
            else -> null
        }
        if (error.value != null) return
        saving.value = true
        viewModel.viewModelScope.launch {
            try {
                val picked = pickedAvatar.value as Uri?
                if (picked != null) {
                    // A failed upload stops before updateProfile and leaves pickedAvatar set, so a
                    // retry uploads it again.
                    avatarUrl.value = upload(picked) ?: run {
                        error.value = "头像上传失败"
                        return@launch
                    }
                    (pickedAvatar as MutableState<Any?>).value = null
                }
                val nick = (nickName.value as String?)?.trim()
                if (viewModel.updateProfile(nick, phoneValue, avatarUrl.value as String?)) {
                    // Only a non-null updated user from userState is stored through saveUserInfo.
                    viewModel.userState.value.userInfo?.let { saveUserInfo(context, it) }
                    editing.value = false
                    (savedNotice as MutableState<Any?>).value = true
                } else {
                    error.value = viewModel.userState.value.error ?: "保存失败"
                }
            } catch (e: Exception) {
                // Exceptions from the upload and from the update both land here with the network
                // fallback text.
                error.value = e.toNetworkErrorMessage("保存失败，请检查网络后重试")
            } finally {
                saving.value = false
            }
        }
    }

    /** Uploads the picked image; the stored path (or full URL) of the upload, or null. */
    private suspend fun upload(uri: Uri): String? {
        // A null stream or a null body makes the caller report the upload as failed.
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
        val type = context.contentResolver.getType(uri) ?: "image/jpeg"
        val part = MultipartBody.Part.createFormData("image", "avatar.jpg", bytes.toRequestBody(type.toMediaType()))
        val response = RetrofitClient.apiService.uploadImage(part)
        val body = response.body() ?: return null
        // The first non-null field wins, in this order: data.imagePath, top-level imagePath,
        // data.fullUrl, fullUrl.
        return body.data?.imagePath ?: body.imagePath ?: body.data?.fullUrl ?: body.fullUrl
    }
}
