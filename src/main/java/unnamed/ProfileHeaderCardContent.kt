/*
 * Renders the profile header as one row: a circular avatar on the left and a column with the
 * display name and account details on the right. The instance is a composable function value
 * taking a ColumnScope, so it can be passed wherever column content is expected. All state comes
 * from the four constructor values, read again on each recomposition. The login flag and a
 * non-null user together choose between the full account view and the guest view. The flag alone
 * controls whether the avatar can be tapped and whether the badge is drawn.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.youzhinan.data.api.UserInfo

// Profile header card content: avatar (with a badge when logged in), display name and account details.
class ProfileHeaderCardContent(
    private val loggedIn: Boolean,
    private val onAvatarClick: () -> Unit,
    private val avatarUrl: String?,
    private val userInfo: UserInfo?,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Only logged-in users get a clickable avatar; for guests the plain Modifier means taps do
        // nothing and onAvatarClick is never called.
        var clickModifier: Modifier =
            if (loggedIn) Modifier.clickable(onClick = onAvatarClick) else Modifier
        Row(
            verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                .fillMaxWidth()
                .padding(all = 20.dp)
        ) {
            // BottomEnd alignment places the optional badge child at the bottom-right corner,
            // overlapping the avatar circle.
            Box(modifier = clickModifier, contentAlignment = Alignment.BottomEnd) {
                // Clipping to CircleShape comes before background, so the fill is round too; the
                // border is then drawn over the clipped edge.
                Box(
                    modifier = Modifier
                        .size(size = 72.dp)
                        .clip(shape = CircleShape)
                        .background(color = Color(4293848814))
                        .border(width = 2.dp, color = Color(4294956367), shape = CircleShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A null, empty or whitespace-only URL, such as "  ", falls through to the
                    // placeholder icon instead of attempting a load.
                    if (!avatarUrl.isNullOrBlank()) {
                        NetworkImage(
                            url = avatarUrl,
                            contentDescription = "用户头像",
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(shape = CircleShape),
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        // align(Alignment.Center) overrides the enclosing Box's TopStart alignment
                        // for this icon only.
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = null,
                            modifier = Modifier
                                .size(size = 36.dp)
                                .align(Alignment.Center),
                            tint = Color(4284900966)
                        )
                    }
                }
                // The negative offset shifts the badge 2dp left and 2dp up from the bottom-end
                // corner, pulling it slightly onto the avatar.
                if (loggedIn) {
                    Box(
                        modifier = Modifier
                            .offset(x = (-2).dp, y = (-2).dp)
                            .size(size = 18.dp)
                            .background(color = Color(4294956367), shape = CircleShape)
                            .border(width = 2.dp, color = Color(4282203453), shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "✓",
                            color = Color(4282203453),
                            fontWeight = FontWeight.Bold,
                            fontSize = 10.sp
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(width = 20.dp))
            // weight(1F) gives this column all the row width left over after the padding, the
            // avatar and the 20dp spacer.
            Column(
                modifier = Modifier.weight(weight = 1F),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                val user = userInfo
                // A blank nickname falls back to the username
                val displayName = if (loggedIn && user != null) {
                    // Example: nickName " " fails takeIf and becomes null, so username is shown;
                    // if username is also null, orEmpty yields "" and the name line is empty.
                    user.nickName?.takeIf { it.isNotBlank() } ?: user.username.orEmpty()
                } else {
                    "游客"
                }
                Text(
                    text = displayName,
                    style = MaterialTheme.typography.titleLarge,
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 18.sp
                )
                Spacer(modifier = Modifier.height(height = 8.dp))
                // A logged-in state with a null user takes the else branch and renders like a
                // guest, with the guest name and the login prompt.
                if (loggedIn && user != null) {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = Color(570425344),
                            content = ButtonIcons.leadingTagContent
                        )
                        Spacer(modifier = Modifier.width(width = 8.dp))
                        // A null or blank username is shown as a dash rather than as empty text.
                        Text(
                            text = if (user.username.isNullOrBlank()) "—" else user.username,
                            style = MaterialTheme.typography.bodyMedium,
                            color = Color(4281545523),
                            fontSize = 14.sp
                        )
                        Spacer(modifier = Modifier.width(width = 10.dp))
                        Surface(
                            shape = RoundedCornerShape(10.dp),
                            color = Color(855638016),
                            content = ButtonIcons.trailingTagContent
                        )
                    }
                    // The points line appears only for strictly positive values; toInt truncates,
                    // so 12.9 is shown as 12, while 0.0 or negative values hide the line and its
                    // spacer.
                    if (user.points > 0.0) {
                        Spacer(modifier = Modifier.height(height = 6.dp))
                        Text(
                            text = "积分 ${user.points.toInt()}",
                            style = MaterialTheme.typography.bodySmall,
                            color = Color(4278190080),
                            fontSize = 12.sp
                        )
                    }
                } else {
                    Text(
                        text = "登录后享受更多功能",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color(4284900966),
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
}
