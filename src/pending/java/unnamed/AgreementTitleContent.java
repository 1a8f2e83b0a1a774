package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Column content for the agreement page. Mode 0 draws the title block, and any other mode draws
 * the body text. It is invoked with the scope, the composer and the changed flags.
 */
public final class AgreementTitleContent implements ThreeArgFunction {
    public final int mode;
    public final String text;

    public AgreementTitleContent(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                ColumnScope ColumnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int iIntValue = ((Number) obj3).intValue();
                ColumnScope.getClass();
                // When the flags show no relevant change and the composer may skip, the group
                // keeps what it composed last time.
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end run only while a composition trace is recording, and
                    // they must stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-423347423, iIntValue, -1, "com.example.youzhinan.AgreementDetailPage.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:729)");
                    }
                    Modifier.Companion companion = Modifier.Companion_2;
                    Modifier paddedModifier = PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(20.0F));
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getStart(), composer, 0);
                    int nVCurrentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                    ComposeNodeFactory constructor = nodeCompanion.getConstructor();
                    // A missing applier is reported before any node is created.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // The node is created only while inserting and reused on recomposition. This
                    // start must stay paired with endNode below.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    ComposableFunction setCompositeKeyHash = NodeUpdater.applyMeasurePolicy(nodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
                    // The key hash is written on first insert, or when it differs from the
                    // remembered value, so unchanged recompositions skip the write.
                    if (updater.getInserting() || !ObjectEquality.areEqual(updater.rememberedValue(), nVCurrentCompositeKeyHash)) {
                        CompositionHelper.setCompositeKeyHash(nVCurrentCompositeKeyHash, updater, nVCurrentCompositeKeyHash, setCompositeKeyHash);
                    }
                    Updater.set_impl(updater, materializedModifier, nodeCompanion.getSetModifier());
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    // The title is bold at 20sp in a fixed color. spacerThenSp adds a gap and
                    // returns the size used by the label below.
                    long sp = TextUnitKt.getSp(20);
                    FontWeight bold = FontWeight.Companion.getBold();
                    long titleColor = ColorKt.Color(4279900698L);
                    TextKt.Text__4IGK_g_2(this.text, null, titleColor, sp, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026);
                    long jD = SpacingHelper.spacerThenSp(8.0f, companion, composer, 6, 12);
                    TextKt.Text__4IGK_g_2("最新版本", null, ColorKt.Color(4288256409L), jD, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3462, 0, 131058);
                    // Closes the column node opened above, so every child must be emitted before
                    // this.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                ColumnScope ColumnScope2 = (ColumnScope) obj;
                Composer composer2 = (Composer) obj2;
                int iIntValue2 = ((Number) obj3).intValue();
                ColumnScope2.getClass();
                // This mode uses the same skip rule as mode 0.
                if ((iIntValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1111157016, iIntValue2, -1, "com.example.youzhinan.AgreementDetailPage.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:761)");
                    }
                    // Body text is 14sp on a 24sp line height with 20 dp padding. It is emitted
                    // directly, with no column node of its own.
                    long jD2 = TextUnitKt.getSp(14);
                    long jD3 = TextUnitKt.getSp(24);
                    long bodyColor = ColorKt.Color(4281545523L);
                    Modifier simpleModifier = PaddingKt.padding_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20.0F));
                    TextKt.Text__4IGK_g_2(this.text, simpleModifier, bodyColor, jD2, null, null, null, 0L, null, null, jD3, 0, false, 0, 0, null, null, composer2, 3504, 6, 130032);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
