/*
 * Puts both avatar sources behind one class: a factory picks the camera or gallery launcher, and
 * the matching launch overload starts it while updating the page's MutableStates. The camera path
 * can span two calls. A launch without the permission only records the wish in pendingCamera and
 * asks for CAMERA, and the page's permission callback then calls launch again. Both paths close
 * the sheet before anything starts.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

/**
 * What a photo launcher is started with: the camera permission request (for the camera) or the
 * picker request (for the gallery).
 */
class PhotoRequest(
    val permissionLauncher: ActivityResultLauncher<String>? = null,
    val media: PickVisualMediaRequest = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
)

/** The avatar sources of the personal-info page: a TakePicture or a PickVisualMedia launcher. */
class PhotoLauncher private constructor(
    private val camera: ActivityResultLauncher<Uri>?,
    private val gallery: ActivityResultLauncher<PickVisualMediaRequest>?,
) {
    companion object {
        /**
         * Each instance holds one launcher; the other stays null, so its ?.launch call is skipped.
         */
        fun camera(launcher: ActivityResultLauncher<Uri>) = PhotoLauncher(launcher, null)
        fun gallery(launcher: ActivityResultLauncher<PickVisualMediaRequest>) = PhotoLauncher(null, launcher)
    }

    /**
     * Camera: without the CAMERA permission this asks for it and marks [pendingCamera] so the page
     * can open the camera once it is granted; with it, the photo goes to a new file in the cache
     * directory whose Uri is kept in [captureUri]. The sheet closes either way.
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(
        context: Context,
        captureUri: MutableState<*>,
        request: PhotoRequest,
        sheetVisible: MutableState<Boolean>,
        pendingCamera: MutableState<*>,
    ) {
        sheetVisible.value = false
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            (pendingCamera as MutableState<Boolean>).value = true
            request.permissionLauncher?.launch(Manifest.permission.CAMERA)
            return
        }
        (pendingCamera as MutableState<Boolean>).value = false
        // A millisecond timestamp normally gives each capture its own file in cacheDir, so an
        // earlier pending photo is not overwritten.
        val file = File(context.cacheDir, "avatar_capture_${System.currentTimeMillis()}.jpg")
        // getUriForFile needs a FileProvider declared with this package-name-plus-.fileprovider
        // authority, and the camera app writes through the returned content Uri.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        (captureUri as MutableState<Uri?>).value = uri
        camera?.launch(uri)
    }

    /** Gallery: opens the picker; [picking] stays true until the page receives the result. */
    @Suppress("UNCHECKED_CAST")
    fun launch(request: PhotoRequest, sheetVisible: MutableState<Boolean>, picking: MutableState<*>) {
        sheetVisible.value = false
        (picking as MutableState<Boolean>).value = true
        gallery?.launch(request.media)
    }
}
