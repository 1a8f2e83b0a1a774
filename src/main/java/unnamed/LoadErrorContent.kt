package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Retry does not call the loader itself. It only increments retryKey, so whatever observes that
 * key must restart the load.
 */
@Composable
fun ColumnScope.LoadErrorContent(
    buttonColor: Color,
    errorMessage: MutableState<String?>,
    loading: MutableState<Boolean>,
    retryKey: MutableState<Int>
) {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("加载失败", color = Color(4291572531L), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        // A null message renders as an empty line, so the spacing below stays the same.
        Text(errorMessage.value ?: "", color = Color(4291572531L), fontSize = 13.sp)
        Spacer(modifier = Modifier.height(4.dp))
        Text("可能原因：网络连接问题 / 服务器异常", color = Color(4288256409L), fontSize = 12.sp)
        Spacer(modifier = Modifier.height(16.dp))
        // Disabled while loading, so repeated taps cannot bump the key again during a load.
        Button(onClick = { retryKey.value++ }, modifier = Modifier.fillMaxWidth().height(44.dp), enabled = !loading.value, shape = RoundedCornerShape(22.dp), colors = ButtonDefaults.buttonColors(containerColor = buttonColor)) {
            Text("重试")
        }
    }
}
