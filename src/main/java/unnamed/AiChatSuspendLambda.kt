/*
 * Runs one of six suspend bodies behind a single coroutine-lambda type, with caseIndex picking the
 * body and arg0 to arg2 holding its inputs. The bodies unbind an AI model over the API, forward a
 * channel flow, mirror a flow into produced state, seek a transition, load the user location and
 * upload a picked image. Each one writes its outcome into Compose or view-model state, a callback
 * or a toast rather than returning it.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

// Several suspend bodies sharing one class; caseIndex selects which one runs.
@OptIn(InternalCoroutinesApi::class, ExperimentalPermissionsApi::class)
class AiChatSuspendLambda(
    private val caseIndex: Int, private val arg0: Any?, private val arg1: Any?, private val arg2: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each argument is cast to the type its body expects, so a mismatched argument throws
     * ClassCastException when invoked. Any index outside 0 to 4 runs the image upload.
     */
    override suspend operator fun invoke(scope: CoroutineScope) = when (caseIndex) {
        0 -> unbindAiModel(arg0 as AIChatSettingsViewModel, uncheckedCast(arg1), uncheckedCast(arg2))
        1 -> sendAndCollect(scope, arg0 as FlowCollector<Any?>, arg1 as ChannelFlow<Any?>)
        2 -> collectInto(arg0 as CoroutineContext, arg1 as Flow<Any?>, arg2 as ProduceStateScope<Any?>)
        3 -> seekToEntry(arg0 as SeekableTransitionState<Any?>, arg1 as State<List<Any?>>, arg2 as MutableFloatState)
        4 -> loadLocation(arg0 as PermissionState, arg1 as MutableState<Pair<Double, Double>?>, arg2 as Context)
        else -> uploadSelectedImage(arg0 as ImageUploader, arg1 as Uri, arg2 as Context)
    }

    private suspend fun unbindAiModel(
        vm: AIChatSettingsViewModel,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Exceptions from the request or from reading its body go to onError, using the fallback
        // text when the exception has no message.
        try {
            val response = vm.apiService.unbindAiModel()
            if (response.isSuccessful) {
                val body = response.body()
                // Success needs both an HTTP success and a body code of 200. Anything else reports
                // an error and leaves isBound unchanged.
                if (body != null && body.code == 200) {
                    vm.uiState.value = vm.uiState.value.copy(isBound = false)
                    onSuccess()
                } else {
                    onError(body?.message ?: "解绑失败")
                }
            } else {
                // A non-2xx response puts its HTTP status code after the fixed prefix.
                onError("解绑失败：" + response.code())
            }
        } catch (e: Exception) {
            onError(e.message ?: "网络异常，请检查网络连接")
        }
    }

    private suspend fun sendAndCollect(scope: CoroutineScope, collector: FlowCollector<Any?>, flow: ChannelFlow<Any?>) {
        // produceImpl starts the flow's producer in the given scope, and emitAll passes every
        // element to the collector until that channel closes.
        collector.emitAll(flow.produceImpl(scope))
    }

    private suspend fun collectInto(context: CoroutineContext, flow: Flow<Any?>, producer: ProduceStateScope<Any?>) {
        // With no context given, the flow is collected in the caller's context without a switch.
        // Each emission overwrites the produced value, so only the latest one is kept.
        if (context == EmptyCoroutineContext) {
            flow.collect { producer.value = it }
        } else {
            withContext(context) { flow.collect { producer.value = it } }
        }
    }

    private suspend fun seekToEntry(transitionState: SeekableTransitionState<Any?>, entries: State<List<Any?>>, progress: MutableFloatState) {
        // Seek towards the entry below the top of the stack.
        val previousEntry = entries.value[entries.value.size - 2]
        // The seek fraction comes from progress. A stack with fewer than two entries makes the
        // index above throw IndexOutOfBoundsException.
        transitionState.seekTo(progress.floatValue, previousEntry)
    }

    private suspend fun loadLocation(locationPermission: PermissionState, location: MutableState<Pair<Double, Double>?>, context: Context) {
        // Does nothing without location permission or when a location is already loaded.
        if (!locationPermission.status.isGranted || location.value != null) return
        try {
            // After 8000 ms the timeout yields null, so a slow fix ends like a failure, and the
            // null lets a later call try again.
            location.value = withTimeoutOrNull(8000L) { fetchUserLocation(context) }
        } catch (e: Exception) {
            location.value = null
        }
    }

    private suspend fun uploadSelectedImage(imageUploader: ImageUploader, uri: Uri, context: Context) {
        // Because the catch handles Exception, loading is still switched off after a failed
        // upload.
        imageUploader.isLoading(true)
        try {
            val url = imageUploader.uploadImage(uri)
            val images = imageUploader.uiState.value.selectedImages
            // At most three images are kept.
            if (images.size < 3) {
                // The limit is checked only after the upload finishes. With two images the URL
                // becomes the third, and with three it is dropped.
                imageUploader.uiState.value = imageUploader.uiState.value.copy(selectedImages = images + url)
            }
        } catch (e: Exception) {
            // On failure the toast shows the exception message, and the selected images stay
            // unchanged.
            Toast.makeText(context, "图片上传失败: " + e.message, Toast.LENGTH_SHORT).show()
        }
        imageUploader.isLoading(false)
    }
}
