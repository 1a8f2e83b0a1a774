@file:JvmName("MessageTexts")

package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

// The texts of the message detail dialog, for MessageItemContent (Java cannot call Text itself).

@Composable
fun plainText(text: String) {
    Text(text)
}

/** Grey 12sp, for the date. */
@Composable
fun captionText(text: String) {
    Text(text, color = Color.Gray, fontSize = 12.sp)
}

/** 14sp on a 22sp line height, for the body. */
@Composable
fun bodyText(text: String) {
    Text(text, fontSize = 14.sp, lineHeight = 22.sp)
}
