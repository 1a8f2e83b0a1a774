/*
 * Renders one of a fixed set of small Compose UI pieces, mostly single text labels, chosen by an
 * integer index, so that one class can serve as the three-argument slot lambda (scope, composer,
 * change flags) that a layout or button passes its content to. invoke forwards all three arguments
 * to the composable lambda held in content, which calls SlotContent with the scope, and
 * SlotContent picks a branch by index. The index is fixed at construction, so an instance draws
 * the same branch on every recomposition. The caller's scope must match the type that the chosen
 * branch casts it to.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.EditLocation
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * index is read only in SlotContent and never changes, so each instance draws exactly one branch.
 */
class PageSlotLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

	// The Compose compiler turns this into a lambda that also takes the composer and the change flags.
	private val content: @Composable (Any?) -> Unit = { scope -> SlotContent(scope) }

	/**
	 * arg2 must be the current Composer and arg3 an Int of change flags; any other type makes the
	 * casts throw ClassCastException before anything is composed.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
		// The three arguments are passed through unchanged as the scope, the composer and the
		// change flags. The result is always Unit, because the slot lambda returns nothing.
		// A composable lambda is several FunctionN at once, so a Kotlin Function3 cast (which checks
		// the arity) fails; ComposableLambda's own three-argument invoke is called instead.
		return (content as ComposableLambda).invoke(arg1, arg2 as Composer, arg3 as Int)
	}

	/**
	 * Chooses the branch for index and draws it into the caller's layout. Only branches 21 to 28
	 * use scope, and they cast it to a concrete scope type. The other branches ignore it.
	 */
	@Composable
	private fun SlotContent(scope: Any?) {
		// Indices 0 to 28 have their own branches. Any other value, for example 29 or -1, falls
		// through to the else branch and draws the default label.
		when (index) {
			0 -> {
				Text("取消", color = Color(0xFF888888))
			}
			1 -> {
				// Builds a chat-bubble row: a 28dp circular gradient badge holding a 14dp white
				// icon, an 8dp gap, then a white Surface that draws ButtonStyles.bubbleContent.
				Row(
					Modifier.fillMaxWidth(),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					Box(
						Modifier.size(28.dp)
							.clip(CircleShape)
							.background(Brush.linearGradient(listOf(Color(0xFF7C4DFF), Color(0xFF536DFE)))),
						contentAlignment = Alignment.Center
					) {
						Icon(Icons.Default.AutoAwesome, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color.White)
					}
					Spacer(Modifier.width(8.dp))
					// RoundedCornerShape takes corners in the order top-start, top-end,
					// bottom-end, bottom-start, so only the top-start corner is the tighter 4dp.
					Surface(
						shape = RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp),
						color = Color.White,
						shadowElevation = 1.dp,
						content = ButtonStyles.bubbleContent
					)
				}
			}
			2 -> {
				Text("关闭", color = Color(0xFFC62828), fontSize = 12.sp)
			}
			3 -> {
				Text("去登录", modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp), fontSize = 15.sp, fontWeight = FontWeight.Medium)
			}
			4 -> {
				Text("确定清空", fontWeight = FontWeight.Bold)
			}
			5 -> {
				// SpaceBetween sends the label to the left and the chevron to the right edge. The
				// padding lies inside the full-width row, so both items stay 18dp from the edges.
				Row(
					Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 15.dp),
					horizontalArrangement = Arrangement.SpaceBetween,
					verticalAlignment = Alignment.CenterVertically
				) {
					Text("管理我的 AI", color = Color(0xFF7C4DFF), fontSize = 14.sp, fontWeight = FontWeight.Medium)
					// copy(alpha = 0.5f) keeps the label's purple but draws the chevron at half
					// opacity.
					Icon(Icons.Default.ChevronRight, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFF7C4DFF).copy(alpha = 0.5f))
				}
			}
			6 -> {
				Column(Modifier.padding(16.dp)) {
					Text("💡 使用说明", color = Color(0xFF2C2C2C), fontSize = 14.sp, fontWeight = FontWeight.Bold)
					Spacer(Modifier.height(12.dp))
					// The "\n" breaks split this into four numbered lines, and lineHeight 20sp
					// sets the spacing between them.
					Text("1. 选择您要使用的 AI 服务商\n2. 输入对应的 API Key\n3. 可选填写自定义模型名称\n4. 点击绑定即可使用", color = Color(0xFF666666), fontSize = 13.sp, lineHeight = 20.sp)
					Spacer(Modifier.height(12.dp))
					Text("⚠️ 注意：请确保您的 API Key 有效且有足够的额度", color = Color(0xFFFF9800), fontSize = 12.sp, fontWeight = FontWeight.Medium)
				}
			}
			7 -> {
				Text("使用密码登录", color = Color(0xFF2D2D2D), fontSize = 14.sp, fontWeight = FontWeight.Medium)
			}
			8 -> {
				Text("确定", color = Color(0xFFB00020), fontWeight = FontWeight.Medium)
			}
			9 -> {
				Text("取消", color = Color(0xFF616161))
			}
			10 -> {
				Text("去登录")
			}
			11 -> {
				Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
					Text("暂无消息，发送内容开始咨询", color = Color.Gray, fontSize = 14.sp)
				}
			}
			12 -> {
				EmptySectionHint("暂无新发现")
			}
			13 -> {
				EmptySectionHint("暂无高评分信息")
			}
			14 -> {
				Text("返回")
			}
			15 -> {
				// Branch 15 emits three children straight into the caller's layout with no wrapper
				// of its own, so the caller decides how they are arranged. In a Row they sit side
				// by side with the 4dp spacer between them.
				Icon(Icons.Default.EditLocation, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
				Spacer(Modifier.width(4.dp))
				Text("去导航", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
			}
			16 -> {
				Text("去登录", fontSize = 14.sp, fontWeight = FontWeight.Medium)
			}
			17 -> {
				Text("取消", fontSize = 14.sp)
			}
			18 -> {
				Text("不同意", color = Color(0xFF666666), fontSize = 16.sp, fontWeight = FontWeight.Medium)
			}
			19 -> {
				Text("重新加载", color = Color.White, fontWeight = FontWeight.Medium)
			}
			20 -> {
				Text("知道了")
			}
			// Branches 21 to 24 and 26 to 28 need the slot to be invoked from a RowScope. Any
			// other scope makes the cast throw ClassCastException.
			21 -> buildRetryLabel(scope as RowScope)
			22 -> buildSubmitDraftLabel(scope as RowScope)
			23 -> buildForgotPasswordLabel(scope as RowScope)
			24 -> buildEmailRegisterLabel(scope as RowScope)
			// Only branch 25 expects a ColumnScope, so it must be used with a column-scoped slot.
			25 -> buildLogoutRow(scope as ColumnScope)
			26 -> buildCameraPickRow(scope as RowScope)
			27 -> buildGalleryPickRow(scope as RowScope)
			28 -> buildCancelLabel(scope as RowScope)
			else -> {
				Text("确定")
			}
		}
	}

	@Composable
	private fun buildRetryLabel(scope: RowScope) {
		Text("重试")
	}

	@Composable
	private fun buildSubmitDraftLabel(scope: RowScope) {
		Text("去投稿")
	}

	@Composable
	private fun buildForgotPasswordLabel(scope: RowScope) {
		Text("忘记密码？", color = Color(0xFF2D2D2D), fontSize = 14.sp, fontWeight = FontWeight.Medium)
	}

	@Composable
	private fun buildEmailRegisterLabel(scope: RowScope) {
		Text("邮箱验证码注册", color = Color(0xFF2D2D2D), fontSize = 14.sp, fontWeight = FontWeight.Medium)
	}

	@Composable
	private fun buildLogoutRow(scope: ColumnScope) {
		// Wraps its content in its own Row, so the icon and text sit on one line even though the
		// caller's scope is a column.
		Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
			Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFFB85555))
			Spacer(Modifier.width(16.dp))
			// The colour is fixed, but the size and weight come from the theme's bodyLarge style,
			// so they follow the theme.
			Text("退出登录", color = Color(0xFFB85555), style = MaterialTheme.typography.bodyLarge)
		}
	}

	@Composable
	private fun buildCameraPickRow(scope: RowScope) {
		// Unlike the logout row, this adds no Row of its own and relies on the caller's RowScope
		// to lay out the icon, the 12dp gap and the text.
		Icon(Icons.Default.CameraAlt, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
		Spacer(Modifier.width(12.dp))
		Text("拍照", fontSize = 16.sp)
	}

	@Composable
	private fun buildGalleryPickRow(scope: RowScope) {
		// Same layout as the camera row, with a different icon and label.
		Icon(Icons.Default.Image, contentDescription = null, modifier = Modifier.size(24.dp), tint = MaterialTheme.colorScheme.primary)
		Spacer(Modifier.width(12.dp))
		Text("从相册选择", fontSize = 16.sp)
	}

	@Composable
	private fun buildCancelLabel(scope: RowScope) {
		Text("取消")
	}
}
