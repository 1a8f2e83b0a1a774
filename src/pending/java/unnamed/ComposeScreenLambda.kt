package unnamed

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import com.example.youzhinan.data.api.InfoDto

/**
 * Several compiled composable lambda bodies sharing one class; [`$classification`] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ComposeScreenLambda(
    val `$callbacks`: Any?,
    val `$context`: Any?,
    val `$favorites`: Any?,
    val `$classification`: Int,
) : ThreeArgFunction {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ): Any? {
    // The three constructor fields mean different things per variant and each cast assumes the
    // matching types. A mismatch throws ClassCastException. Any value other than 0, 1 or 2 runs
    // the profile menu variant.
    when (`$classification`) {
      0 -> favoritesContent(p1 as PaddingValues, p2 as Composer, p3 as Int)
      1 -> favoriteItemContent(p1 as ColumnScope, p2 as Composer, p3 as Int)
      2 -> mainAppContent(p1 as PaddingValues, p2 as Composer, p3 as Int)
      else -> profileMenuItemIconContent(p1 as ColumnScope, p2 as Composer, p3 as Int)
    }
    // The lambda always yields Unit, whichever variant ran.
    return Unit
  }

  private fun favoritesContent(
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
  ) {
    // In this variant the fields hold the navigator, the context and the MutableState of
    // favorites.
    val navigator = `$callbacks` as AppNavigator
    val context = `$context` as Context
    val favorites: State<*> = `$favorites` as MutableState<*>
    var dirty = changed
    // If the caller left the paddingValues bits (mask 6) clear, it is compared here: 4 marks it
    // changed, 2 unchanged.
    if ((dirty and 6) == 0) {
      dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
    }
    // Skips only when the masked bits equal 18 (unchanged padding 2 plus 16, lowest bit clear) and
    // the composer allows skipping. A changed padding (bit 4) always reruns the body.
    if ((dirty and 0x13) == 18 && composer.getSkipping()) {
      composer.skipToGroupEnd()
    } else {
      // traceEventStart is paired with traceEventEnd at the end of the body, and both are guarded
      // by the same check.
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(
               -947411162, dirty, -1, "com.example.youzhinan.ui.pages.FavoritesPage.<anonymous> (FavoritesPage.kt:80)"
        )
      }
      // The state value must be a List. An empty list shows the placeholder, anything else the
      // lazy list.
      if ((favorites.getValue() as List<*>).isEmpty()) {
        // Each branch has its own group key, so switching between empty and non-empty replaces the
        // subtree instead of reusing its slots.
        composer.startReplaceGroup(-2095722607)
        val modifierCompanion = Modifier.Companion
        val boxModifier = SizeKt.`fillMaxSize$default`(PaddingKt.padding(modifierCompanion, paddingValues), 0.0f, 1, null)
        val alignments = Alignment.Companion
        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getCenter(), false)
        val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val boxLocalMap = composer.getCurrentCompositionLocalMap()
        val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
        val nodeCompanion = ComposeUiNode.Companion
        val boxFactory = nodeCompanion.getConstructor()
        // Emitting a node needs an applier; invalidApplier aborts composition otherwise.
        if (composer.getApplier() == null) {
          ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        // A node is created only while inserting. Later passes reuse the existing node through
        // useNode.
        if (composer.getInserting()) {
          composer.createNode(boxFactory)
        } else {
          composer.useNode()
        }
        val boxComposer = Updater.constructor_impl(composer)
        val setBoxKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, boxComposer, boxPolicy, boxComposer, boxLocalMap)
        // The composite key hash is written on insertion or when the stored one differs, so a
        // reused node never keeps a stale hash.
        if (boxComposer.getInserting() || boxComposer.rememberedValue() != boxKeyHash) {
          CompositionHelper.updateKey(boxKeyHash, boxComposer, boxKeyHash, setBoxKeyHash)
        }
        Updater.set_impl(boxComposer, boxMaterialized, nodeCompanion.getSetModifier())
        val boxScope = BoxScopeInstance.INSTANCE
        val columnModifier = SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null)
        val centerHorizontally = alignments.getCenterHorizontally()
        val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), centerHorizontally, composer, 54)
        val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val columnLocalMap = composer.getCurrentCompositionLocalMap()
        val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
        val columnFactory = nodeCompanion.getConstructor()
        if (composer.getApplier() == null) {
          ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.getInserting()) {
          composer.createNode(columnFactory)
        } else {
          composer.useNode()
        }
        val columnComposer = Updater.constructor_impl(composer)
        val setColumnKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, columnComposer, columnPolicy, columnComposer, columnLocalMap)
        if (columnComposer.getInserting() || columnComposer.rememberedValue() != columnKeyHash) {
          CompositionHelper.updateKey(columnKeyHash, columnComposer, columnKeyHash, setColumnKeyHash)
        }
        Updater.set_impl(columnComposer, columnMaterialized, nodeCompanion.getSetModifier())
        val columnScope = ColumnScopeInstance.INSTANCE
        // An 80dp circle with a centered 40dp icon leaves a 20dp ring on every side.
        val circleModifier = BackgroundKt.background_bw27NRU(
          SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(80.0f)),
          ColorKt.Color(4294309365L),
          RoundedCornerShapeKt.getCircleShape()
        )
        val circlePolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getCenter(), false)
        val circleKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val circleLocalMap = composer.getCurrentCompositionLocalMap()
        val circleMaterialized = ComposedModifierKt.materializeModifier(composer, circleModifier)
        val circleFactory = nodeCompanion.getConstructor()
        if (composer.getApplier() == null) {
          ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.getInserting()) {
          composer.createNode(circleFactory)
        } else {
          composer.useNode()
        }
        val circleComposer = Updater.constructor_impl(composer)
        val setCircleKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, circleComposer, circlePolicy, circleComposer, circleLocalMap)
        if (circleComposer.getInserting() || circleComposer.rememberedValue() != circleKeyHash) {
          CompositionHelper.updateKey(circleKeyHash, circleComposer, circleKeyHash, setCircleKeyHash)
        }
        Updater.set_impl(circleComposer, circleMaterialized, nodeCompanion.getSetModifier())
        val favoriteIcon: ImageVector = FavoriteKt.getFavorite(Icons.INSTANCE.getDefault())
        val iconModifier = SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(40.0f))
        val colors = Color.Companion
        IconKt.Icon_ww6aTOc_2(favoriteIcon, null, iconModifier, colors.getBlack_0d7_KjU(), composer, 3504, 0)
        // Each startReusableNode needs exactly one endNode, closed innermost first. This one
        // closes the circle; the next two close the column, then the box.
        composer.endNode()
        SpacerKt.Spacer(SizeKt.height_3ABfNKs(modifierCompanion, Dp.constructor_impl(16.0f)), composer, 6)
        // The empty-state title is 18sp medium weight, followed by an 8dp gap and the centered
        // hint text.
        val titleSize = TextUnitKt.getSp(18)
        val medium = FontWeight.Companion.getMedium()
        TextKt.Text__4IGK_g_2("暂无收藏", null, colors.getBlack_0d7_KjU(), titleSize, null, medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 131026)
        val hintSize = SpacerHelper.heightSpacerThenSp(8.0f, modifierCompanion, composer, 6, 14)
        TextKt.Text__4IGK_g_2("快去收藏喜欢的信息吧", null, ColorKt.Color(4288256409L), hintSize, null, null, null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 130546)
        composer.endNode()
        composer.endNode()
        composer.endReplaceGroup()
      } else {
        composer.startReplaceGroup(-2094079328)
        val listModifier = SizeKt.`fillMaxSize$default`(PaddingKt.padding(Modifier.Companion, paddingValues), 0.0f, 1, null)
        val verticalArrangement = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(8.0f))
        val contentPadding = PaddingKt.PaddingValues_0680j_4(Dp.constructor_impl(16.0f))
        // Non-short-circuit `or` keeps both instance checks running on every pass. The favorites
        // State object itself is handed to the list content, not its current value, so list
        // changes alone never force a rebuild here.
        val invalid = composer.changedInstance(navigator) or composer.changedInstance(context)
        var listContent = composer.rememberedValue()
        // Rebuilt only when navigator or context is a different instance, or when nothing has been
        // stored yet.
        if (invalid || listContent == Composer.Companion.getEmpty()) {
          listContent = FavoritesListContent(favorites, navigator, context, 0)
          composer.updateRememberedValue(listContent)
        }
        // Items sit 8dp apart inside 16dp padding on all sides, after the scaffold padding has
        // been applied.
        LazyDslKt.LazyColumn(listModifier, null, contentPadding, false, verticalArrangement, null, null, false, listContent as (LazyListScope) -> Unit, composer, 24960, 234)
        composer.endReplaceGroup()
      }
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
      }
    }
  }

  private fun favoriteItemContent(
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    // Here the fields hold the icon button click, the InfoDto and the item click.
    val onIconClick = `$callbacks` as () -> Unit
    val info = `$context` as InfoDto
    val onItemClick = `$favorites` as () -> Unit
    // The scope parameter is never compared, so skipping depends only on the 0x11 bits equalling
    // 16 and on getSkipping.
    if ((changed and 0x11) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd()
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(
               -337695732, changed, -1, "com.example.youzhinan.ui.pages.FavoriteItem.<anonymous> (FavoritesPage.kt:163)"
        )
      }
      val modifierCompanion = Modifier.Companion
      val rowModifier = PaddingKt.padding_3ABfNKs(SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null), Dp.constructor_impl(12.0f))
      val alignments = Alignment.Companion
      val centerVertically = alignments.getCenterVertically()
      val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48)
      val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
      val rowLocalMap = composer.getCurrentCompositionLocalMap()
      val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
      val nodeCompanion = ComposeUiNode.Companion
      val rowFactory = nodeCompanion.getConstructor()
      if (composer.getApplier() == null) {
        ComposablesKt.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.getInserting()) {
        composer.createNode(rowFactory)
      } else {
        composer.useNode()
      }
      val rowComposer = Updater.constructor_impl(composer)
      val setRowKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, rowComposer, rowPolicy, rowComposer, rowLocalMap)
      if (rowComposer.getInserting() || rowComposer.rememberedValue() != rowKeyHash) {
        CompositionHelper.updateKey(rowKeyHash, rowComposer, rowKeyHash, setRowKeyHash)
      }
      Updater.set_impl(rowComposer, rowMaterialized, nodeCompanion.getSetModifier())
      // Weight 1f gives the box whatever width is left after the 8dp spacer and the 40dp button.
      // The button therefore stays at the row's end however wide the item content is.
      val boxModifier = RowScope.`weight$default`(RowScopeInstance.INSTANCE, modifierCompanion, 1.0f, false, 2, null)
      val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopStart(), false)
      val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
      val boxLocalMap = composer.getCurrentCompositionLocalMap()
      val boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier)
      val boxFactory = nodeCompanion.getConstructor()
      if (composer.getApplier() == null) {
        ComposablesKt.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.getInserting()) {
        composer.createNode(boxFactory)
      } else {
        composer.useNode()
      }
      val boxComposer = Updater.constructor_impl(composer)
      val setBoxKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, boxComposer, boxPolicy, boxComposer, boxLocalMap)
      if (boxComposer.getInserting() || boxComposer.rememberedValue() != boxKeyHash) {
        CompositionHelper.updateKey(boxKeyHash, boxComposer, boxKeyHash, setBoxKeyHash)
      }
      Updater.set_impl(boxComposer, boxMaterialized, nodeCompanion.getSetModifier())
      val boxScope = BoxScopeInstance.INSTANCE
      InfoCards.InfoItem(info, onItemClick, null, composer, 0, 4)
      // Closes the weighted box; the row itself is closed after the icon button.
      composer.endNode()
      SpacerKt.Spacer(SizeKt.width_3ABfNKs(modifierCompanion, Dp.constructor_impl(8.0f)), composer, 6)
      IconButtonKt.IconButton(onIconClick, SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(40.0f)), false, null, null, ComposableLambdas.favoriteIconContent, composer, 196656, 28)
      composer.endNode()
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
      }
    }
  }

  private fun mainAppContent(
    paddingValues: PaddingValues,
    composer: Composer,
    changed: Int,
  ) {
    val navigator = `$callbacks` as AppNavigator
    val preferences = `$context` as SharedPreferences
    val appState = `$favorites` as AppState
    var dirty = changed
    if ((dirty and 6) == 0) {
      dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
    }
    if ((dirty and 0x13) == 18 && composer.getSkipping()) {
      composer.skipToGroupEnd()
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(
               1727759771, dirty, -1, "com.example.youzhinan.MainApp.<anonymous>.<anonymous> (MainActivity.kt:147)"
        )
      }
      val modifier = SizeKt.`fillMaxSize$default`(Modifier.Companion, 0.0f, 1, null)
      // Every changed/changedInstance check must run on each pass, so `or` is used rather than
      // `||`. Short-circuiting would skip composer comparisons and misalign the values read back
      // on later passes. The (dirty and 0xe) == 4 term is true when paddingValues was reported
      // changed, so new padding also rebuilds the graph builder.
      val invalid = composer.changedInstance(navigator) or ((dirty and 0xe) == 4) or
        composer.changedInstance(preferences) or composer.changedInstance(appState)
      var graphBuilder = composer.rememberedValue()
      if (invalid || graphBuilder == Composer.Companion.getEmpty()) {
        val builder = AppNavGraphBuilder(navigator, paddingValues, preferences, appState, 1)
        composer.updateRememberedValue(builder)
        graphBuilder = builder
      }
      // The remembered value is always the builder created above, so the cast to a one-argument
      // function holds.
      AppNavigation.AppNavHost(navigator, modifier, null, null, null, null, null, graphBuilder as Function1<*, *>, composer, 432, 0)
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
      }
    }
  }

  private fun profileMenuItemIconContent(
    columnScope: ColumnScope,
    composer: Composer,
    changed: Int,
  ) {
    // Here the fields hold the icon, the optional badge count and the title.
    val icon = `$callbacks` as ImageVector
    val badgeCount = `$context` as Int?
    val title = `$favorites` as String
    if ((changed and 0x11) == 16 && composer.getSkipping()) {
      composer.skipToGroupEnd()
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(
               803104459, changed, -1, "com.example.youzhinan.ui.pages.ProfileMenuItemIcon.<anonymous> (ProfilePage.kt:444)"
        )
      }
      val modifierCompanion = Modifier.Companion
      val rowModifier = PaddingKt.padding_3ABfNKs(SizeKt.`fillMaxWidth$default`(modifierCompanion, 0.0f, 1, null), Dp.constructor_impl(16.0f))
      val alignments = Alignment.Companion
      val centerVertically = alignments.getCenterVertically()
      val arrangement = Arrangement.INSTANCE
      val rowPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), centerVertically, composer, 48)
      val rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
      val rowLocalMap = composer.getCurrentCompositionLocalMap()
      val rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier)
      val nodeCompanion = ComposeUiNode.Companion
      val rowFactory = nodeCompanion.getConstructor()
      if (composer.getApplier() == null) {
        ComposablesKt.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.getInserting()) {
        composer.createNode(rowFactory)
      } else {
        composer.useNode()
      }
      val rowComposer = Updater.constructor_impl(composer)
      val setRowKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, rowComposer, rowPolicy, rowComposer, rowLocalMap)
      if (rowComposer.getInserting() || rowComposer.rememberedValue() != rowKeyHash) {
        CompositionHelper.updateKey(rowKeyHash, rowComposer, rowKeyHash, setRowKeyHash)
      }
      Updater.set_impl(rowComposer, rowMaterialized, nodeCompanion.getSetModifier())
      val rowScope = RowScopeInstance.INSTANCE
      // TopEnd alignment puts the badge at the top-end corner of the icon box.
      val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(alignments.getTopEnd(), false)
      val boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
      val boxLocalMap = composer.getCurrentCompositionLocalMap()
      val boxMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion)
      val boxFactory = nodeCompanion.getConstructor()
      if (composer.getApplier() == null) {
        ComposablesKt.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.getInserting()) {
        composer.createNode(boxFactory)
      } else {
        composer.useNode()
      }
      val boxComposer = Updater.constructor_impl(composer)
      val setBoxKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, boxComposer, boxPolicy, boxComposer, boxLocalMap)
      if (boxComposer.getInserting() || boxComposer.rememberedValue() != boxKeyHash) {
        CompositionHelper.updateKey(boxKeyHash, boxComposer, boxKeyHash, setBoxKeyHash)
      }
      Updater.set_impl(boxComposer, boxMaterialized, nodeCompanion.getSetModifier())
      val boxScope = BoxScopeInstance.INSTANCE
      val iconColor = ColorKt.Color(4282203453L)
      IconKt.Icon_ww6aTOc_2(icon, null, SizeKt.size_3ABfNKs(modifierCompanion, Dp.constructor_impl(24.0f)), iconColor, composer, 3504, 0)
      // The badge shows only for a non-null count above zero. Null, zero and negative counts show
      // nothing.
      if (badgeCount != null && badgeCount.toInt() > 0) {
        // The badge and no-badge branches use different group keys. The single endReplaceGroup
        // after the if/else closes whichever one was opened.
        composer.startReplaceGroup(-1047421861)
        // The badge is offset 8dp right and 4dp up so it overlaps the icon corner. A count of 99
        // gets 16dp, a count of 100 gets 18dp.
        val badgeColor = ColorKt.Color(4293212469L)
        val circleShape: RoundedCornerShape = RoundedCornerShapeKt.getCircleShape()
        // Wider badge once the count needs three digits
        SurfaceKt.Surface_T9BRK9s(
          SizeKt.size_3ABfNKs(
            OffsetKt.offset_VpY3zN4(modifierCompanion, Dp.constructor_impl(8.0f), Dp.constructor_impl(-4.0f)),
            if (badgeCount.toInt() > 99) Dp.constructor_impl(18.0f) else Dp.constructor_impl(16.0f)
          ),
          circleShape, badgeColor, 0L, 0.0f, 0.0f, null,
          ComposableLambdaKt.rememberComposableLambda(443404011, true, BadgeCountContent(badgeCount, 1), composer, 54),
          composer, 12583296, 120
        )
      } else {
        composer.startReplaceGroup(-1063720979)
      }
      composer.endReplaceGroup()
      // Closes the icon box. The column and the row are closed at the end.
      composer.endNode()
      SpacerKt.Spacer(SizeKt.width_3ABfNKs(modifierCompanion, Dp.constructor_impl(16.0f)), composer, 6)
      // The title column takes the width left after the 24dp icon and the 16dp spacer, inside the
      // 16dp row padding.
      val columnModifier = RowScope.`weight$default`(rowScope, modifierCompanion, 1.0f, false, 2, null)
      val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignments.getStart(), composer, 0)
      val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
      val columnLocalMap = composer.getCurrentCompositionLocalMap()
      val columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier)
      val columnFactory = nodeCompanion.getConstructor()
      if (composer.getApplier() == null) {
        ComposablesKt.invalidApplier()
      }
      composer.startReusableNode()
      if (composer.getInserting()) {
        composer.createNode(columnFactory)
      } else {
        composer.useNode()
      }
      val columnComposer = Updater.constructor_impl(composer)
      val setColumnKeyHash = ComposeNodeHelper.setUpNode(nodeCompanion, columnComposer, columnPolicy, columnComposer, columnLocalMap)
      if (columnComposer.getInserting() || columnComposer.rememberedValue() != columnKeyHash) {
        CompositionHelper.updateKey(columnKeyHash, columnComposer, columnKeyHash, setColumnKeyHash)
      }
      Updater.set_impl(columnComposer, columnMaterialized, nodeCompanion.getSetModifier())
      val columnInstance = ColumnScopeInstance.INSTANCE
      val bodyLarge: TextStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).getBodyLarge()
      // The explicit color overrides the color carried by the bodyLarge style.
      TextKt.Text__4IGK_g_2(title, null, ColorKt.Color(4281084972L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 384, 0, 65530)
      composer.startReplaceGroup(896665533)
      composer.endReplaceGroup()
      composer.endNode()
      composer.endNode()
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
      }
    }
  }
}
