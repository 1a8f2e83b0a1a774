/*
 * Renders the parts of a message dialog by driving the Compose runtime directly. The title branch
 * falls back to a fixed title when the item has none. The other branch emits a Column layout node
 * by hand and sets its measure policy, composition locals, key hash and modifier. It then adds an
 * optional date line with an 8dp gap, followed by the body text. setNodeValue is the shared
 * compare-and-apply step for node properties.
 */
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

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Slots of the message detail dialog. Mode 0 shows the title, and any other mode shows the date and
 * body in a column. Each is invoked with the composer and the changed flags.
 */
public final class MessageItemContent implements Function2<Object, Object, Object> {
    /**
     * 0 selects the title; any other value selects the date-and-body column.
     */
    public final int mode;
    public final MessageItem item;

    public MessageItemContent(MessageItem messageItem, int i) {
        this.mode = i;
        this.item = messageItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MessageItem messageItem = this.item;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int iIntValue = ((Number) obj2).intValue();
                // Masked with 3, a value of 2 means bit 0, the forced-recomposition bit, is clear;
                // only then may a skipping composer keep the previous output.
                if ((iIntValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(66734664, iIntValue, -1, "com.example.youzhinan.ui.pages.MessagesPage.<anonymous>.<anonymous> (MessagesPage.kt:211)");
                    }
                    String title = messageItem.getTitle();
                    // A missing title shows a fixed fallback text instead of null.
                    if (title == null) {
                        title = "消息";
                    }
                    MessageTexts.plainText(title, composer, 0);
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
                    Modifier.Companion companion = Modifier.Companion;
                    // Children stack from the top and align to the start edge.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer2, 0);
                    // The key hash, the locals and the materialized modifier are gathered before
                    // startReusableNode so they can be written into the node right after it
                    // exists.
                    int nVCurrentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer2, 0);
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer2, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = nodeCompanion.getConstructor();
                    // Without an applier, the runtime's invalidApplier is called before any node
                    // is started.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    // On the first composition the node is created from the constructor; on later
                    // passes the existing node is reused and only changed properties are written.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer updater = composer2;
                    setNodeValue(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
                    setNodeValue(updater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                    Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    // Same compare-then-apply rule as setNodeValue, written out for the key hash:
                    // it is applied when inserting or when it differs from the remembered value.
                    if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), nVCurrentCompositeKeyHash)) {
                        updater.updateRememberedValue(nVCurrentCompositeKeyHash);
                        updater.apply(nVCurrentCompositeKeyHash, setCompositeKeyHash);
                    }
                    setNodeValue(updater, materializedModifier, nodeCompanion.getSetModifier());
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    String createdAt = messageItem.getCreatedAt();
                    if (createdAt == null) {
                        // The two branches use different group keys, so the composer tracks the
                        // dated and undated layouts as separate groups and swaps them when
                        // createdAt appears or disappears.
                        composer2.startReplaceGroup(-457096566);
                    } else {
                        composer2.startReplaceGroup(-457096565);
                        String date = MessagesPageKt.formatTimestamp(createdAt);
                        long sp = TextUnitKt.getSp(12);
                        MessageTexts.captionText(date, composer2, 0);
                        // An 8dp gap between the date and the body; it is emitted only together
                        // with the date.
                        SpacerKt.Spacer(SpacerHeights.height(companion, 8.0F), composer2, 6);
                    }
                    // Closes whichever replace group was started above; both branches must reach
                    // it.
                    composer2.endReplaceGroup();
                    String content = messageItem.getContent();
                    if (content == null) {
                        // A missing body renders as empty text, so the column always has a body
                        // line.
                        content = "";
                    }
                    MessageTexts.bodyText(content, composer2, 0);
                    // Ends the node begun by startReusableNode; the children emitted above belong
                    // to it.
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }

    /** Updater.set: writes the value into the node only when it differs from the remembered one. */
    private static void setNodeValue(Composer composer, Object value, Function2 block) {
        // When inserting, the value is always applied; otherwise it is compared with the
        // remembered slot, so passing the same measure policy as last time writes nothing.
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
