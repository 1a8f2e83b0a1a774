/*
 * Shows one of several fixed pieces of Compose UI, chosen by a number given when the object is
 * built. The class is itself a composable function of three nullable arguments, so it can be
 * passed wherever such a lambda is expected. Its invoke method switches on index: indexes 0 to 9
 * each draw a single text label, 10 lays out a scrollable page of three cards, and 11, 12 and
 * every other value draw small card bodies. Only branch 10 reads an argument (p1), and the other
 * two arguments are never used.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Index is a val, so a given instance draws the same branch on every recomposition; the arguments
 * only matter for index 10.
 */
class ComposableLambdaDispatcher(val index: Int) :
    @Composable (Any?, Any?, Any?) -> Unit {
    @Composable
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            0 -> {
                Text(
                    "立即登录 / 注册",
                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                )
            }

            1 -> {
                Text(
                    "密码登录",
                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                )
            }

            2 -> {
                Text(
                    "手机号注册",
                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                )
            }

            3 -> {
                Text(
                    "邮箱注册",
                    fontSize = 16.sp, fontWeight = FontWeight.SemiBold
                )
            }

            // Unlike the other labels, index 4 sets no size, weight or colour, so it takes the
            // default text style of the surrounding theme.
            4 -> {
                Text("重试")
            }

            // The style is the theme's bodySmall with its size forced to 12sp; the explicit color
            // and fontWeight then override whatever that style carries.
            5 -> {
                Text(
                    "选择省份",
                    style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp),
                    color = Color(0xFF2C2C2C),
                    fontWeight = FontWeight.Bold
                )
            }

            6 -> {
                Text(
                    "该分类下暂无信息",
                    style = MaterialTheme.typography.bodySmall,
                    color = ColorPalette.textSecondary
                )
            }

            7 -> {
                Text(
                    "请选择城市",
                    style = MaterialTheme.typography.bodySmall,
                    color = ColorPalette.textSecondary
                )
            }

            8 -> {
                Text(
                    "请选择省份",
                    style = MaterialTheme.typography.bodySmall,
                    color = ColorPalette.textSecondary
                )
            }

            9 -> {
                // 密码登录入口
                Text(
                    "已有账号？密码登录",
                    color = Color(0xFF2D2D2D),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            10 -> {
                // Precondition for index 10: p1 must be a PaddingValues, since a null or any other
                // type makes this cast throw ClassCastException.
                val values = p1 as PaddingValues
                // Modifier order matters here: the outer padding(values) comes first, so the grey
                // background starts inside those insets, for example 56dp down when values has a
                // 56dp top. The trailing 16dp padding sits inside verticalScroll, so it scrolls
                // with the content instead of staying fixed.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(values)

                        .background(Color(0xFFF5F5F5))

                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This spacer adds to the 16dp inner padding, giving 32dp above the first
                    // card.
                    Spacer(Modifier.height(16.dp))

                    VersionInfoCard()

                    // A 24dp gap separates each pair of cards, and a matching spacer sits before
                    // the third card.
                    Spacer(modifier = Modifier.height(24.dp))

                    // ICP 备案信息
                    ICPComplianceCard()

                    // 公安备案信息
                    Spacer(modifier = Modifier.height(24.dp))

                    PoliceComplianceCard()

                }
            }

            11 -> {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The three texts are centred horizontally, with 8dp after the first line and
                    // 4dp after the second.
                    Text(
                        "有指南",
                        color = Color(0xFF1A1A1A),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // 先插入垂直间距，再返回下一行的字号
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        "版本号",
                        color = Color(0xFF999999),
                        fontSize = 14.sp
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        "v1.0.0",
                        color = Color(0xFF1A1A1A),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            12 -> {
                // Left-aligned and padded by 20dp, matching the final branch so the two blocks
                // line up when shown together.
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "ICP 备案信息",
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(12.dp))

                    // A label and a value are passed to ComplianceItem, whose layout is defined
                    // outside this class.
                    ComplianceItem(
                        "ICP 备案/许可证号",
                        "某 ICP 备 0000000000 号"
                    )
                }
            }

            else -> {
                // Every index not matched above lands here, including negatives and anything above
                // 12. Index 13 and index -1 therefore both draw this block.
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        "公安备案信息",
                        color = Color(0xFF333333),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Spacer(Modifier.height(12.dp))

                    // Same layout as branch 12, with a different label and value pair.
                    ComplianceItem(
                        "公网安备号",
                        "某公网安备 00000000000000 号"
                    )
                }
            }

        }

    }
}
