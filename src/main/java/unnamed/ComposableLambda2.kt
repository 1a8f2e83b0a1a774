/*
 * Renders one fixed Compose UI fragment chosen by an integer given at construction, such as a text
 * label, an icon, a two-line header, a top app bar or an icon-and-label row. Calling an instance
 * as a function runs a single when over the index, and the matching branch emits its composables
 * into the caller's layout. Indices 0 through 28 each have their own branch, and any other value,
 * negatives included, falls through to a top app bar whose title comes from SettingsAppBarTitles.
 * Three private helpers supply the fragments for indices 26 to 28, and the index is the only
 * state.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults, used in branch 5
 * and in the fallback, are experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ComposableLambda2(val index: Int) {
    /**
     * The operator form lets callers write ComposableLambda2(4)(), which emits the plain text of
     * branch 4; since index is a val, an instance renders the same fragment on every
     * recomposition.
     */
    @Composable
    operator fun invoke() {
        // There is no range check, so for example index 29 or -1 reaches the else branch rather
        // than failing.
        when (index) {
            // fillMaxWidth gives the text its parent's full width, which is what lets
            // TextAlign.Center center it; without it the text measures to its own width and the
            // alignment has no visible effect.
            0 -> Text(
                "欢迎使用 有指南",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF1A1A1A),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )

            // Both lines are white, so they are only readable on a dark surface; the subtitle's
            // 0.8 alpha draws it dimmer than the title.
            1 -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "我的投稿", fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, color = Color.White
                )
                Text("投稿列表", fontSize = 12.sp, color = Color.White.copy(alpha = 0.8f))
            }

            2 -> Icon(
                Icons.Default.Add,
                contentDescription = "新建投稿",
                tint = Color.White
            )

            // The tint is a fixed color value, not a theme color, so it does not change with the
            // MaterialTheme.
            3 -> Icon(
                Icons.Default.Delete,
                contentDescription = "删除",
                tint = Color(0xFFB00020)
            )

            // Text without explicit styling takes its color and style from the ambient theme and
            // content color at the call site.
            4 -> Text("密码登录")
            // The title slot is filled from AppBarTitles.title, and the colors override the
            // default bar container and title colors.
            5 -> CenterAlignedTopAppBar(
                title = AppBarTitles.title,
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = Color(0xFF2D2D2D),
                    titleContentColor = Color.White
                )
            )

            6 -> Text("账号/手机号/邮箱")
            // A null contentDescription marks the icon as decorative for accessibility services,
            // and the tint follows the active colorScheme.
            7 -> Icon(Icons.Default.Email, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            8 -> Text("密码")
            9 -> Icon(Icons.Default.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
            // This has the same layout as branch 1; only the two strings differ.
            10 -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "个人信息", fontSize = 20.sp,
                    fontWeight = FontWeight.Bold, color = Color.White
                )
                Text("个人资料", fontSize = 12.sp, color = Color.White.copy(alpha = 0.8f))
            }

            11 -> Icon(
                    Icons.Default.CheckCircle, contentDescription = "成功",
                    modifier = Modifier.size(48.dp), tint = Color.Green
            )
                        

            12 -> Text("保存成功")
            13 -> Text("您的个人信息已更新")
            14 -> Icon(
                    Icons.Default.Edit, contentDescription = "编辑",
                    tint = Color.White
            )
                        

            15 -> Text("昵称")
            // Without a tint argument, Icon uses the ambient content color.
            16 -> Icon(Icons.Default.Person, contentDescription = null)
            17 -> Text("手机号")
            18 -> Icon(Icons.Default.Phone, contentDescription = null)
            // Explicit fontSize and color take precedence over the matching values in the
            // labelSmall style, so only the style's remaining attributes apply.
            19 -> Text(
                "账号",
                modifier = Modifier
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                color = Color(0xFF666666),
                fontSize = 11.sp,
                style = MaterialTheme.typography.labelSmall
                                    
            )
                        

            20 -> Text(
                "已登录",
                modifier = Modifier
                                        .padding(horizontal = 8.dp, vertical = 3.dp),
                color = Color(0xFF555555),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
                                    
            )
                        

            // Index 21 emits nothing, so it adds no layout node at the call site.
            21 -> {}
            22 -> Text("选择登录方式")
            // copy(alpha = 0.9f) on the opaque gray leaves the icon slightly translucent, drawn at
            // 16dp.
            23 -> Icon(
                    Icons.Default.Close,
                    contentDescription = "清空",
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF666666).copy(alpha = 0.9f)
                            
                )
                        

            // fillMaxHeight makes the row as tall as its parent allows, and CenterVertically then
            // centers the icon and label within that height.
            24 -> Row(
                    modifier = Modifier
                                            .fillMaxHeight()
                                            .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                                        
            ) {
                Icon(
                    Icons.Default.Add,
                    contentDescription = "投稿",
                    modifier = Modifier.size(16.dp),
                    tint = Color.Black.copy(alpha = 0.7f)
                                                
                )
                            

                // A fixed 5dp gap separates the icon from the label.
                Spacer(modifier = Modifier.width(5.dp))
                // maxLines = 1 keeps the label on a single line.
                Text(
                    text = "投稿",
                    fontSize = 13.sp,
                    color = Color.Black.copy(alpha = 0.75f),
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.3.sp,
                    maxLines = 1
                )
            }
                                    
            // This produces the same 10dp check icon as the helper called for index 26.
            25 -> Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "已选中",
                        modifier = Modifier.size(10.dp)
                    )
                                
            26 -> composeSearchCheckIcon()

            // The helper draws a check icon at the same 10dp size as composeSearchCheckIcon.
            27 -> composeSearchCheckIconLarge()

            28 -> composeSettingsHeader()

            else -> {
                // This branch catches every index outside 0 to 28; apart from the title source, it
                // uses the same colors as branch 5.
                CenterAlignedTopAppBar(
                    title = SettingsAppBarTitles.title,
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = Color(0xFF2D2D2D),
                        titleContentColor = Color.White
                    )
                )
            }
        }
    }

    @Composable
    private fun composeSearchCheckIcon() {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Filled.Check,
            contentDescription = "已选中",
            modifier = Modifier.size(10.dp)
        )
    }

    @Composable
    private fun composeSearchCheckIconLarge() {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.Filled.Check,
            contentDescription = "已选中",
            modifier = Modifier.size(10.dp)
        )
    }

    @Composable
    private fun composeSettingsHeader() {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The title sets no color, so it uses the ambient content color, while the subtitle is
            // always white at 0.8 alpha.
            Text(text = "应用设置", fontSize = 18.sp)
            Text(
                text = "设置",
                fontSize = 12.sp,
                color = Color.White.copy(alpha = 0.8f)
            )
        }
    }
}
