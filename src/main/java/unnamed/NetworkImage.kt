/*
 * Draws a remote image in Compose. The image is fetched and decoded with one shared OkHttp client
 * on the IO dispatcher inside produceState. The state restarts whenever url changes, so a new
 * address drops back to the placeholder before it loads. A thrown error, a non-2xx response or an
 * undecodable body all end as null.
 */
package unnamed

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.example.youzhinan.data.api.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * One client serves every image, so all loads share its connection pool.
 */
private val imageClient = OkHttpClient()

/** Loads and decodes the image at [url] off the main thread. Null when it cannot be loaded. */
private fun loadImage(url: String): ImageBitmap? = try {
    imageClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (response.isSuccessful) {
            // decodeStream returns null for bytes it cannot decode, and that null passes straight
            // through as the result.
            response.body?.byteStream()?.let { BitmapFactory.decodeStream(it) }?.asImageBitmap()
        } else {
            null
        }
    }
} catch (e: Exception) {
    null
}

/**
 * An image from the network; a relative path is resolved against the backend (ApiConfig). A light
 * grey box stands in while it loads and when it fails.
 */
@Composable
fun NetworkImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) {
    val image by produceState<ImageBitmap?>(null, url) {
        val full = ApiConfig.getFullImageUrl(url)
        // execute blocks, hence the switch to Dispatchers.IO; a null resolved address skips the
        // request entirely.
        value = if (full == null) null else withContext(Dispatchers.IO) { loadImage(full) }
    }
    val loaded = image
    if (loaded != null) {
        Image(bitmap = loaded, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
    } else {
        Box(modifier = modifier.background(Color(0xFFEEEEEE)))
    }
}
