/*
 * Builds a version information screen out of white cards with 2dp elevation. The card bodies and
 * the Scaffold's top bar and content all come from lambdas held in VersionInfoPageSingletons, so
 * these functions only set the container style around them. ComplianceItem draws a label and value
 * pair: a small grey label, a 6dp gap, then a larger, darker medium-weight value.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

@Composable
fun ComplianceItem(label: String, value: String) {
  // Top arrangement with Start alignment stacks the label directly above its value, both aligned
  // to the leading edge.
  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = label,
      color = Color(0xFF999999),
      fontSize = 13.sp
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      text = value,
      color = Color(0xFF333333),
      fontSize = 16.sp,
      fontWeight = FontWeight.Medium
    )
  }
}

@Composable
fun ICPComplianceCard() {
  // Styled like the police and version cards; only the content lambda differs, so a style change
  // here should be copied to the other two to keep them matching.
  Card(
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(
      containerColor = Color(0xFFFFFFFF)
    ),
    elevation = CardDefaults.cardElevation(
      defaultElevation = 2.dp
    ),
    content = VersionInfoPageSingletons.icpCardContent
  )
}

@Composable
fun PoliceComplianceCard() {
  // The body comes from policeCardContent; the container settings match the other two cards.
  Card(
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(
      containerColor = Color(0xFFFFFFFF)
    ),
    elevation = CardDefaults.cardElevation(
      defaultElevation = 2.dp
    ),
    content = VersionInfoPageSingletons.policeCardContent
  )
}

@Composable
fun VersionInfoCard() {
  // The body comes from versionCardContent, which holds whatever this card shows.
  Card(
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(
      containerColor = Color(0xFFFFFFFF)
    ),
    elevation = CardDefaults.cardElevation(
      defaultElevation = 2.dp
    ),
    content = VersionInfoPageSingletons.versionCardContent
  )
}

@Composable
fun VersionInfoPage(navController: NavHostController) {
  // Both slots take stored singleton lambdas, so the layout of this page is defined inside
  // VersionInfoPageSingletons rather than here.
  Scaffold(
    topBar = VersionInfoPageSingletons.scaffoldTopBar,
    content = VersionInfoPageSingletons.scaffoldContent
  )
}
