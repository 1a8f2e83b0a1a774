package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.example.youzhinan.data.api.CustomerServiceMessage

/**
 * The item content of the help & feedback chat (compiled form: scope, index, composer, changed):
 * message [index] as a chat bubble, the user's on the right.
 */
class HelpFeedbackMessageItem(val messages: List<CustomerServiceMessage>) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val message = messages[index as Int]
        val content: @Composable () -> Unit = {
            ChatMessageItem(message)
        }
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
        return Unit
    }
}

/** The type item content has. */
typealias ItemContent = @Composable LazyItemScope.(Int) -> Unit
