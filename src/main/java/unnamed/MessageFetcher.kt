/*
 * Fetches one page of a user's messages, using the limit and offset fixed at construction
 * (defaults 50 and 0).
 */
package unnamed

import com.example.youzhinan.data.api.MessagesListResponse
import com.example.youzhinan.data.api.RetrofitClient
import retrofit2.Response

class MessageFetcher(private val userId: Int, private val limit: Int = 50, private val offset: Int = 0) {

    /**
     * 获取消息列表
     */
    suspend fun fetch(): Response<MessagesListResponse> {
        return RetrofitClient.apiService.getMessages(userId, limit, offset)
    }
}
