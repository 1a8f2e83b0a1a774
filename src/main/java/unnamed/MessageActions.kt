package unnamed

import com.example.youzhinan.data.api.RetrofitClient

/** What the user does to a message on the backend. */
object MessageActions {
    /** Marks the message read; throws when the backend refuses, so the caller keeps it unread. */
    suspend fun markRead(userId: Int, messageId: Int) {
        val response = RetrofitClient.apiService.markMessageRead(messageId)
        val body = response.body()
        if (!response.isSuccessful || body == null || (body.code != 0 && body.code != 200)) {
            throw IllegalStateException(body?.message ?: ErrorMessages.fromResponse(response, "操作失败"))
        }
    }
}
