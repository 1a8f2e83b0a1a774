package unnamed

import com.example.youzhinan.data.api.RetrofitClient

class MessageFetcher(private val threadId: Int) {

    /**
     * 获取消息列表
     */
    suspend fun fetch(): kotlin.Any? {
        // Network failures propagate from the suspending call to the caller.
        return RetrofitClient.apiService.getMessages(threadId)
    }
}
