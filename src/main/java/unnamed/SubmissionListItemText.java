/*
 * Compose lambda that draws a status label with a fixed text and color, given a Composer and a
 * change mask. It skips drawing when the composer can keep its previous output, and it brackets
 * the call with trace events only while tracing is active.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubmissionListItemText implements Function2<Object, Object, Object> {
    public final long color;
    public final String text;

    public SubmissionListItemText(String str, long j) {
        this.text = str;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping; in that case skipToGroupEnd keeps the earlier output.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1256094837, changed, -1, "com.example.youzhinan.ui.pages.SubmissionListItem.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MySubmissionsPage.kt:236)");
            }
            StatusLabelTextKt.StatusLabelText(this.text, this.color, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
