package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.youzhinan.data.api.SubmissionItem

/** A status's label and colour: pending orange, approved green, rejected red, others grey. */
private fun statusLabel(status: String): Pair<String, Color> = when (status) {
    "pending" -> "待审核" to Color(0xFFFF9800)
    "approved" -> "已通过" to Color(0xFF4CAF50)
    "rejected" -> "未通过" to Color(0xFFF44336)
    else -> status to Color.Gray
}

/** One row of "my submissions": its first image, store name, region and status; [onClick] deletes a pending one. */
@Composable
fun SubmissionListItem(submission: SubmissionItem, onClick: () -> Unit) {
    val (label, color) = statusLabel(submission.status)
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        SubmissionListItem(submission.images?.firstOrNull(), submission, onClick, color, label)(this)
    }
}
