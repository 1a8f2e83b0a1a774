/*
 * Waits one second, then decrements the countdown by one, doing nothing once it reaches zero.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// 倒计时效果（每次执行递减一秒）
suspend fun CountdownTimer(countdown: MutableState<Int>) {
    if (countdown.value > 0) {
        delay(1000)
        countdown.value--
    }
}
