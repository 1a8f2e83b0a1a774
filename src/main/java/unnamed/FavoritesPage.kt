/*
 * Shows a favorites screen whose list lives in one remembered state, passed to both a coroutine
 * launched on first composition and the Scaffold content lambda, along with the context and
 * navController. Whether the agreement dialog appears is read from AgreementPrefs once, when the
 * page first composes; while that flag is true the dialog is emitted ahead of the Scaffold.
 * FavoriteItem wraps one InfoDto in a white card with 2dp elevation and hands its click and delete
 * callbacks to the card body.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto
import kotlinx.coroutines.CoroutineScope

@Composable
fun FavoriteItem(
  infoDto: InfoDto,
  onClick: () -> Unit,
  onDelete: () -> Unit
) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    colors = CardDefaults.cardColors(
      containerColor = Color(0xFFFFFFFF)
    ),
    elevation = CardDefaults.cardElevation(
      defaultElevation = 2.dp
    ),
    content = { ComposeScreenLambda(onDelete, infoDto, onClick, 1).invoke(this, currentComposer, 0) }
  )
}

@Composable
fun FavoritesPage(navController: NavHostController) {
  val context = LocalContext.current
  // Starts empty, so the list has no entries until something writes new state into it.
  val favorites = remember { mutableStateOf(emptyList<InfoDto>()) }
  val shouldShowAgreement = remember {
    // Remembered, so a later change in the stored preference does not reach this flag unless the
    // state itself is set.
    mutableStateOf(!AgreementPrefs.isAgreementAccepted(context))
  }

  // Keyed on Unit, so it runs once per entry into composition and is not restarted by
  // recomposition.
  LaunchedEffect(Unit, ChatCoroutine(context, favorites, null, 2) as suspend CoroutineScope.() -> Unit)

  if (shouldShowAgreement.value) {
    val onDismiss = remember { StateSetterAction(shouldShowAgreement, 8) }
    // Keyed on navController so the callbacks are rebuilt when a different controller is passed.
    val onAgree = remember(navController) { ArgBoundLambda(navController, 9) }
    val onViewPrivacyPolicy = remember(navController) { ArgBoundLambda(navController, 10) }
    val onViewDisclaimer = remember(navController) { ArgBoundLambda(navController, 11) }
    // The agree callback clears the flag before calling onAgree, so the dialog is dropped on the
    // next recomposition.
    AgreementScreen.AgreementDialog({ onDismiss() }, { shouldShowAgreement.value = false; onAgree() }, { onViewPrivacyPolicy() }, { onViewDisclaimer() })
  }
  Scaffold(
    topBar = FavoritesAppBar.topBar,
    content = { ComposeScreenLambda(navController, context, favorites, 0).invoke(it, currentComposer, 0) }
  )
}
