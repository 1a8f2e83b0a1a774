/*
 * Keeps the avatar sheet's button labels and the top bar's edit-button content as single lambda
 * instances, so each is built once rather than on every composition.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Button labels of the avatar source sheet of the personal-info page. */
object PersonalInfoTexts {
    val takePhotoText: @Composable RowScope.() -> Unit = { Text("拍照", fontSize = 16.sp) }
    val galleryText: @Composable RowScope.() -> Unit = { Text("从相册选择", fontSize = 16.sp) }
    /**
     * Cancel is dimmed grey to set it apart from the two source choices.
     */
    val cancelText: @Composable RowScope.() -> Unit = { Text("取消", color = Color(0xFF666666), fontSize = 16.sp) }
}

/** The personal-info top bar's edit button content (the white edit icon). */
object PersonalInfoSingletons {
    val editButtonContent: @Composable () -> Unit = { ComposableLambda2(14)() }
}
