/*
 * Turns failed Retrofit responses and network exceptions into text for the user: the server's own
 * message when its error body has one, otherwise a fixed fallback.
 */
package unnamed

import com.google.gson.JsonParser
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

/** The "message" (or "msg"/"error") of a failed response's JSON error body, else the default. */
fun <T> Response<T>.parseErrorMessage(default: String): String {
    // An OkHttp error body can be read only once, so this call consumes it.
    val text = try { errorBody()?.string() } catch (e: Exception) { null }
    if (text.isNullOrBlank()) return default
    return try {
        val json = JsonParser.parseString(text).asJsonObject
        // Keys are tried in order and the first non-blank primitive wins: {"msg":"","error":"bad"}
        // gives "bad". A non-object body throws and yields the default.
        listOf("message", "msg", "error").firstNotNullOfOrNull { key ->
            json.get(key)?.takeIf { it.isJsonPrimitive }?.asString?.takeIf { it.isNotBlank() }
        } ?: default
    } catch (e: Exception) {
        default
    }
}

/** A user message for a network exception; other exceptions give the default. */
fun Exception.toNetworkErrorMessage(default: String): String = when (this) {
    is UnknownHostException, is ConnectException -> "无法连接服务器，请检查网络"
    is SocketTimeoutException -> "连接超时，请稍后重试"
    else -> default
}

object ErrorMessages {
    /** The server's message, else the default with the HTTP code. */
    fun fromResponse(response: Response<*>, default: String): String {
        // The empty default marks "no server message"; a 500 with no body and default "服务器错误"
        // becomes "服务器错误 (HTTP 500)".
        val message = response.parseErrorMessage("")
        return message.ifBlank { "$default (HTTP ${response.code()})" }
    }

    fun fromException(e: Exception, default: String): String = e.toNetworkErrorMessage(default)
}
