/*
 * Draws one provider choice as a bordered card holding a radio button, a title and a description.
 * The caller owns the selected flag and decides what a tap changes.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One AI provider to pick ([key] is what the choice stores); a tap selects it. */
@Composable
fun AIProviderOption(key: String, title: String, description: String, selected: Boolean, onClick: () -> Unit) {
    // selectable on the whole Surface makes the card one tap target and tells accessibility
    // services it is a radio button. Selected cards get a pale purple fill and a purple border;
    // others stay white with a grey border.
    Surface(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, role = Role.RadioButton, onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = if (selected) Color(0xFFF0EBFF) else Color.White,
        border = BorderStroke(1.dp, if (selected) Color(0xFF7C4DFF) else Color(0xFFE0E0E0)),
    ) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // onClick is null, so the radio button takes no clicks of its own and only mirrors the
            // state; the Surface handles each tap once.
            RadioButton(selected = selected, onClick = null)
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(title, color = Color(0xFF2C2C2C), fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(description, color = Color(0xFF888888), fontSize = 12.sp)
            }
        }
    }
}
