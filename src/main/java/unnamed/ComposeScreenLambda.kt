/*
 * Draws four Compose screen pieces from one function-typed object whose three constructor fields
 * mean different things per [kind]. For kind 0 they are a navigator, a context and a favorites
 * state. For kind 1 they are an icon callback, an info item and an item callback. For kind 2 they
 * are a navigator, preferences and app state, and for any other kind an icon, a badge count and a
 * title. invoke casts its arguments to a padding or column scope, the Composer and the changed
 * mask, then runs one private body, which casts the fields and lays out its UI through compose. A
 * field or argument of the wrong type throws ClassCastException at its cast.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto

/**
 * Several compiled composable lambda bodies sharing one class; [kind] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda(
    val `$callbacks`: Any?,
    val `$context`: Any?,
    val `$favorites`: Any?,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
  /**
   * Callers must pass the padding or scope first, then the Composer, then the Int mask, because
   * each body casts the arguments in that order.
   */
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? {
    when (kind) {
      // Kinds 0 and 2 expect PaddingValues, while kind 1 and the fallback expect a ColumnScope, so
      // the caller must match the argument type to the kind.
      0 -> favoritesContent(p1 as PaddingValues, p2 as Composer, p3 as Int)
      1 -> favoriteItemContent(p1 as ColumnScope, p2 as Composer, p3 as Int)
      2 -> mainAppContent(p1 as PaddingValues, p2 as Composer, p3 as Int)
      else -> profileMenuItemIconContent(p1 as ColumnScope, p2 as Composer, p3 as Int)
    }
    // The result is Unit for every kind, as a function returning Unit would give.
    return Unit
  }

  private fun favoritesContent(
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
  ) {
    // For kind 0 the fields must be a NavHostController, a Context and a MutableState holding a
    // List; the state is only read here.
    val navigator = `$callbacks` as NavHostController
    val context = `$context` as Context
    val favorites: State<*> = `$favorites` as MutableState<*>
    compose(composer) {
      // favorites.value is read inside the composition, so a change between an empty and a
      // non-empty list switches between the placeholder and the list.
      if ((favorites.value as List<*>).isEmpty()) {
        // The placeholder is a circular grey badge with a heart icon above two centred lines of
        // text, all inside the scaffold padding.
        Box(Modifier.padding(paddingValues).fillMaxSize(), contentAlignment = Alignment.Center) {
          Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            Box(
              Modifier.size(80.dp).background(Color(0xFFF5F5F5), CircleShape),
              contentAlignment = Alignment.Center,
            ) {
              Icon(Icons.Default.Favorite, null, Modifier.size(40.dp), tint = Color.Black)
            }
            Spacer(Modifier.height(16.dp))
            Text("暂无收藏", color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(8.dp))
            Text("快去收藏喜欢的信息吧", color = Color(0xFF999999), fontSize = 14.sp, textAlign = TextAlign.Center)
          }
        }
      } else {
        // The favorites State object itself is handed to the list content, not its current value, so
        // list changes alone never force a rebuild here.
        val listContent = remember(navigator, context) { FavoritesListContent(favorites, navigator, context, 0) }
        // The list has 16dp padding around its content and 8dp between items.
        LazyColumn(
          Modifier.padding(paddingValues).fillMaxSize(),
          contentPadding = PaddingValues(16.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          content = listContent as (LazyListScope) -> Unit,
        )
      }
    }
  }

  private fun favoriteItemContent(
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    // For kind 1 the fields hold, in order, the heart-button callback, the InfoDto shown and the
    // tap callback for the card.
    val onIconClick = `$callbacks` as () -> Unit
    val info = `$context` as InfoDto
    val onItemClick = `$favorites` as () -> Unit
    compose(composer) {
      Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the compact card all the width left after the 8dp spacer and the 40dp
        // button.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
          InfoItemCompact(info, onItemClick)
        }
        Spacer(Modifier.width(8.dp))
        // The button's icon content is a shared lambda from FavoriteItemLambdas, not something
        // held by this object.
        IconButton(onIconClick, Modifier.size(40.dp), content = FavoriteItemLambdas.favoriteIconContent)
      }
    }
  }

  private fun mainAppContent(
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
  ) {
    // For kind 2 the fields must be a NavHostController, SharedPreferences and an AppState.
    val navigator = `$callbacks` as NavHostController
    val preferences = `$context` as SharedPreferences
    val appState = `$favorites` as AppState
    compose(composer) {
      // The graph builder is rebuilt when the navigator, the padding, the preferences or the app
      // state change.
      val graphBuilder = remember(navigator, paddingValues, preferences, appState) {
        AppNavGraphBuilder(navigator, paddingValues, preferences, appState, 1)
      }
      // The host fills the screen, and the scaffold padding reaches the destinations only through
      // the remembered graph builder.
      AppNavigation.AppNavHost(navigator, Modifier.fillMaxSize(), graphBuilder)
    }
  }

  private fun profileMenuItemIconContent(
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    // For kind 3 and any other unmatched kind, the fields hold the icon, an optional badge count
    // and the row title.
    val icon = `$callbacks` as ImageVector
    val badgeCount = `$context` as Int?
    val title = `$favorites` as String
    compose(composer) {
      Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // TopEnd alignment plus offset(8dp, -4dp) puts the badge on the icon's upper right corner,
        // partly outside it.
        Box(contentAlignment = Alignment.TopEnd) {
          Icon(icon, null, Modifier.size(24.dp), tint = Color(0xFF3D3D3D))
          // A null, zero or negative count shows no badge; a count of 5 gives a 16dp badge and 120
          // gives 18dp.
          if (badgeCount != null && badgeCount.toInt() > 0) {
            val badgeColor = Color(0xFFE53935)
            val circleShape: RoundedCornerShape = CircleShape
            // Wider badge once the count needs three digits
            Surface(
              Modifier.offset(8.dp, (-4).dp).size(if (badgeCount.toInt() > 99) 18.dp else 16.dp),
              shape = circleShape,
              color = badgeColor,
              content = BadgeCountContent(badgeCount, 1),
            )
          }
        }
        Spacer(Modifier.width(16.dp))
        // weight(1f) lets the title take the width left after the icon and the 16dp spacer.
        Column(Modifier.weight(1f)) {
          val bodyLarge: TextStyle = MaterialTheme.typography.bodyLarge
          Text(title, color = Color(0xFF2C2C2C), style = bodyLarge)
        }
      }
    }
  }

  /** Runs [content] with the composer the caller handed in, as the compiled lambda body did. */
  private fun compose(composer: Composer, content: @Composable () -> Unit) {
    // The content is invoked with 0 as its changed mask, so this call gives it no skip hints.
    @Suppress("CAST_NEVER_SUCCEEDS")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
  }
}
