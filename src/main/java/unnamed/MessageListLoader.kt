/*
 * Loads a user's message list on the IO dispatcher and publishes the result through Compose state
 * holders. The loading flag is set around the request. A successful response fills the messages
 * and the unread count, and an unsuccessful response or a thrown exception sets an error text
 * instead.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.example.youzhinan.data.api.MessageItem
import com.example.youzhinan.data.api.MessagesListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class MessageListLoader(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val userId: Int,
    private val messages: MutableState<List<MessageItem>>,
    private val unreadCount: MutableState<Int?>
) {
    suspend fun load() {
        loading.value = true
        error.value = null

        try {
            val response: Response<MessagesListResponse> = withContext(Dispatchers.IO) {
                MessageFetcher(userId).fetch()
            }

            if (response.isSuccessful && response.body() != null) {
                val body = response.body()!!
                // A body with null data clears the list rather than keeping the old messages, and
                // unreadCount is copied even when it is null.
                messages.value = body.data ?: emptyList()
                unreadCount.value = body.unreadCount
            } else {
                error.value = "加载失败"
            }
        } catch (e: Exception) {
            error.value = e.message ?: "加载失败"
        }

        loading.value = false
    }
}
