package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.example.youzhinan.data.api.MessageItem;

/**
 * Content slots for one message row. Mode 0 shows the title, and any other mode shows the date and
 * body in a column. Each is invoked with the composer and the changed flags.
 */
public final class MessageItemContent implements ComposableFunction {
    public final int mode;
    public final MessageItem item;

    public MessageItemContent(MessageItem messageItem, int i) {
        this.mode = i;
        this.item = messageItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        MessageItem messageItem = this.item;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // When the flags show no relevant change and the composer may skip, the previous
                // output is kept.
                if ((iIntValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Tracing runs only while a composition trace is recording, and start and end
                    // must stay paired.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(66734664, iIntValue, -1, "com.example.youzhinan.ui.pages.MessagesPage.<anonymous>.<anonymous> (MessagesPage.kt:211)");
                    }
                    String title = messageItem.getTitle();
                    // A null title is replaced with a fixed label, so Text never receives null.
                    if (title == null) {
                        title = "消息";
                    }
                    TextKt.Text__4IGK_g_2(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if ((iIntValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-973557175, iIntValue2, -1, "com.example.youzhinan.ui.pages.MessagesPage.<anonymous>.<anonymous> (MessagesPage.kt:213)");
                    }
                    Modifier.Companion companion = Modifier.Companion_2;
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion_2.getStart(), composer2, 0);
                    int nVCurrentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer2, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                    ComposeNodeFactory constructor = nodeCompanion.getConstructor();
                    // A missing applier is reported before the node is touched.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // The node is created only while inserting and reused otherwise. This start
                    // pairs with endNode at the end of this branch.
                    composer2.startReusableNode();
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer2);
                    ComposableFunction setCompositeKeyHash = NodeUpdater.applyMeasurePolicy(nodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
                    // The key hash is rewritten only on insert or when it differs from the
                    // remembered value.
                    if (updater.getInserting() || !ObjectEquality.areEqual(updater.rememberedValue(), nVCurrentCompositeKeyHash)) {
                        CompositionHelper.setCompositeKeyHash(nVCurrentCompositeKeyHash, updater, nVCurrentCompositeKeyHash, setCompositeKeyHash);
                    }
                    Updater.set_impl(updater, materializedModifier, nodeCompanion.getSetModifier());
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    String createdAt = messageItem.getCreatedAt();
                    // The two replace-group keys differ, so compositions with and without a date
                    // stay distinct. The gray 12sp date and its 8 dp gap appear only when
                    // createdAt is set.
                    if (createdAt == null) {
                        composer2.startReplaceGroup(-457096566);
                    } else {
                        composer2.startReplaceGroup(-457096565);
                        String strC = MessagesPageKt.formatDate(createdAt);
                        long sp = TextUnitKt.getSp(12);
                        TextKt.Text__4IGK_g_2(strC, null, Color.Companion.getGray_0d7_KjU(), sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3456, 0, 131058);
                        SpacerKt.Spacer(SizeKt.height_3ABfNKs(companion, Dp.constructor_impl(8.0F)), composer2, 6);
                    }
                    // Closes whichever group was opened above, so both branches must reach it.
                    composer2.endReplaceGroup();
                    String content = messageItem.getContent();
                    // A null body renders as empty text, at 14sp on a 22sp line height.
                    if (content == null) {
                        content = "";
                    }
                    TextKt.Text__4IGK_g_2(content, null, 0L, TextUnitKt.getSp(14), null, null, null, 0L, null, null, TextUnitKt.getSp(22), 0, false, 0, 0, null, null, composer2, 3072, 6, 130038);
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
