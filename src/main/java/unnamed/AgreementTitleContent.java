/*
 * Composable content slot for a column. Given the ColumnScope, the Composer and the changed flags,
 * mode 0 renders the stored text through TitleBlock and every other mode renders it through
 * BodyText. Both branches skip when the flags and the composer allow it, and they wrap the call in
 * trace start and end events only while tracing is on.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class AgreementTitleContent implements Function3<Object, Object, Object, Object> {
    /**
     * 0 selects the title rendering; any other value, such as 1, selects the body text.
     */
    public final int mode;
    public final String text;

    public AgreementTitleContent(String str, int i) {
        this.mode = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                ColumnScope ColumnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int iIntValue = ((Number) obj3).intValue();
                // getClass() here only makes a null scope throw a NullPointerException.
                ColumnScope.getClass();
                // Masked with 17, a value of 16 means bit 0, the forced-recomposition bit, is
                // clear; only then, and only if the composer is skipping, is the group left as it
                // was.
                if ((iIntValue & 17) == 16 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-423347423, iIntValue, -1, "com.example.youzhinan.AgreementDetailPage.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:729)");
                    }
                    // The title is bold at 20sp in a fixed color, over "最新版本" after an 8dp gap, in a
                    // column padded 20dp.
                    AgreementScreen.INSTANCE.TitleBlock(this.text, composer, 0);
                    // The end event is emitted under the same tracing check as the start, so the
                    // two stay paired.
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
                if ((iIntValue2 & 17) == 16 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1111157016, iIntValue2, -1, "com.example.youzhinan.AgreementDetailPage.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:761)");
                    }
                    AgreementScreen.INSTANCE.BodyText(this.text, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
