package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.example.youzhinan.data.api.ApiService
import com.example.youzhinan.data.api.RetrofitClient
import java.io.InputStream
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 上传图片
 *
 * 响应: { "data": { imagePath, fullUrl, success } }
 * 也可能直接返回: { imagePath, fullUrl, success }
 */
class ImageUploader(private val context: Context) : ViewModel() {

    private val apiService: ApiService = RetrofitClient.apiService

    private val _uiState = MutableStateFlow(
        ImageUploaderState(
            false, false, false, null,
            emptyList(), emptyList(), emptyMap(),
            null, null, null, "", emptyList()
        )
    )
    val uiState: StateFlow<ImageUploaderState> = _uiState.asStateFlow()

    /** 设置第二级选择，并清空下一级 */
    fun selectSecondLevel(value: String) {
        // Changing the second level invalidates any third-level choice made under the old one.
        _uiState.value = _uiState.value.copy(secondLevel = value, thirdLevel = null)
    }

    fun selectThirdLevel(value: String) {
        _uiState.value = _uiState.value.copy(thirdLevel = value)
    }

    /** 设置第一级选择，并清空其下各级 */
    fun selectFirstLevel(value: String) {
        _uiState.value = _uiState.value.copy(firstLevel = value, secondLevel = null, thirdLevel = null)
    }

    fun setChecked(checked: Boolean) {
        _uiState.value = _uiState.value.copy(isChecked = checked)
    }

    fun updateText(value: String) {
        _uiState.value = _uiState.value.copy(text = value)
    }

    /**
     * 上传图片，返回相对路径
     * @return 图片路径（相对路径），失败时抛出异常
     */
    suspend fun uploadImage(uri: Uri): String {
        val contentResolver = context.contentResolver
        // When the resolver reports no type, the upload is labelled as JPEG.
        val mimeType = contentResolver.getType(uri) ?: "image/jpeg"
        // Only PNG and GIF keep their own extension; every other type, such as WebP, gets "jpg".
        val ext = when {
            mimeType == "image/png" -> "png"
            mimeType == "image/gif" -> "gif"
            else -> "jpg"
        }

        val inputStream: InputStream = contentResolver.openInputStream(uri)
            ?: error("无法读取图片")

        // The whole image is held in memory; use closes the stream even if reading fails.
        val bytes = inputStream.use { it.readBytes() }
        val requestBody = bytes.toRequestBody(mimeType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData(
            "image",
            "img_${System.currentTimeMillis()}.$ext",
            requestBody
        )

        val response = apiService.uploadImage(part)
        return if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!

            // 兼容两种返回结构: { data: { imagePath, fullUrl } } 与 { imagePath, fullUrl }
            // 完整 URL 只保留域名之后的部分，作为相对路径
            val data = body.data
            val localizedPath = if (data != null) {
                // In the nested form, a success flag of false fails only when neither path is
                // present.
                if (!data.success && data.imagePath.isNullOrBlank() && data.fullUrl.isNullOrBlank()) {
                    // 明确标记失败且无路径
                    error("上传失败")
                }
                data.imagePath ?: data.fullUrl?.let {
                    if (it.contains("media-host.example")) it.substringAfter("media-host.example") else it
                }
            } else {
                // 直接从响应体获取路径
                if (body.imagePath == null && body.fullUrl == null) {
                    error("上传失败")
                }
                // Here success is nullable, so only an explicit false counts as failure.
                if (body.success == false && body.imagePath.isNullOrBlank() && body.fullUrl.isNullOrBlank()) {
                    error("上传失败")
                }
                (body.imagePath ?: body.fullUrl?.let {
                    if (it.contains("media-host.example")) it.substringAfter("media-host.example") else it
                })
            }

            // The nested form can still yield null when success is true and both paths are null.
            if (localizedPath == null) {
                error("上传失败")
            }

            localizedPath
        } else {
            val errorBody = response.errorBody()?.string()
            // Error text is cut to 200 characters, or replaced by the HTTP status when absent.
            val errorMsg = errorBody?.take(200)
                ?: "HTTP ${response.code()}"
            error("上传失败: $errorMsg")
        }
    }
}
