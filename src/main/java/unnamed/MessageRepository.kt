package unnamed

import com.example.youzhinan.data.api.MessageItem
import com.example.youzhinan.data.api.RetrofitClient

/** The user's messages on the backend. Each call throws when the request fails. */
object MessageRepository {
    /** One page of the user's messages (newest first) with the unread count sent alongside. */
    suspend fun fetchPage(userId: Int, limit: Int = 50, offset: Int = 0): Pair<List<MessageItem>, Int> {
        val response = MessageFetcher(userId, limit, offset).fetch()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException(ErrorMessages.fromResponse(response, "加载失败"))
        }
        return Pair(body.data ?: emptyList(), body.unreadCount ?: 0)
    }

    /** How many of the user's messages are unread. */
    suspend fun fetchUnread(userId: Int): Int {
        val response = RetrofitClient.apiService.getUnreadCount(userId)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException(ErrorMessages.fromResponse(response, "加载失败"))
        }
        return body.data ?: 0
    }
}
