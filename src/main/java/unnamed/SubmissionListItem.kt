/*
 * Draws the content of one submission card as a single row. On the left is a 72dp rounded
 * thumbnail, or a gray placeholder with an image icon. Next is a text column with the store name,
 * the location and a label tinted by the given color. An action button wired to onClick is added
 * only for pending submissions. The class holds these inputs, and invoke builds the row each time
 * it is called during composition.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.youzhinan.data.api.SubmissionItem

// 投稿列表项的卡片内容
class SubmissionListItem(
    val imageUrl: String?,
    val submission: SubmissionItem,
    val onClick: () -> Unit,
    val backgroundColor: Color,
    val label: String
) {

    /**
     * Builds the row from the constructor values alone; nothing is read from the columnScope
     * parameter in this body.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null or blank URL, such as "" or "  ", takes the placeholder branch. Both branches
            // end with the same 16dp spacer, so the text column starts at the same offset either
            // way.
            if (imageUrl != null && imageUrl.isNotBlank()) {
                NetworkImage(
                    url = imageUrl,
                    contentDescription = submission.storeName,
                    modifier = androidx.compose.ui.Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
                androidx.compose.foundation.layout.Spacer(
                    modifier = androidx.compose.ui.Modifier.width(16.dp)
                )
            } else {
                androidx.compose.foundation.layout.Box(
                    modifier = androidx.compose.ui.Modifier
                        .size(72.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color(0xFFF5F5F5)),
                    contentAlignment = Alignment.Center
                ) {
                    androidx.compose.material3.Icon(
                        imageVector = androidx.compose.material.icons.Icons.Default.Image,
                        contentDescription = null,
                        tint = Color.Gray
                    )
                }
                androidx.compose.foundation.layout.Spacer(
                    modifier = androidx.compose.ui.Modifier.width(16.dp)
                )
            }

            // Weight 1f gives the column all remaining width, which pushes the optional button to
            // the right edge.
            androidx.compose.foundation.layout.Column(
                modifier = androidx.compose.ui.Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                androidx.compose.material3.Text(
                    text = submission.storeName,
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                androidx.compose.foundation.layout.Spacer(
                    modifier = androidx.compose.ui.Modifier.height(4.dp)
                )
                // Null parts are dropped before joining. For example, province "A", city null and
                // district "B" give "A B". If all three are null, the line is empty.
                androidx.compose.material3.Text(
                    text = listOfNotNull(submission.province, submission.city, submission.district).joinToString(" "),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                // The chip fills with the label color at 15% alpha, so the same color serves as
                // both text tint and background.
                androidx.compose.material3.Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = backgroundColor.copy(alpha = 0.15f)
                ) {
                    // The color's packed value is converted to Long and passed with the label. The
                    // result is invoked directly with the current composer and 0.
                    SubmissionListItemText(label, backgroundColor.value.toLong()).invoke(currentComposer, 0)
                }
            }

            // 仅待审核状态显示操作按钮
            if (submission.status == "pending") {
                // The status must equal "pending" exactly. onClick is attached only to this
                // button, so cards in other states show no button.
                androidx.compose.material3.IconButton(
                    onClick = onClick,
                    content = ComposableIcons.iconButtonContent
                )
            }
        }
    }
}
