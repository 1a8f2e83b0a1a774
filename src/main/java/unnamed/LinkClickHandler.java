/*
 * Maps a character offset in an annotated text to one of three actions by checking the string
 * annotations that cover exactly that offset. The checked flag is captured at construction, so
 * each instance toggles relative to the state it was built with.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

// Clicks on the "agreement" or "privacy" annotations run their callbacks; anywhere else toggles the check state.
public final class LinkClickHandler implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
    public final AnnotatedString text;
    public final kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onCheckedChange;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onAgreementClick;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onPrivacyClick;

    public LinkClickHandler(AnnotatedString text, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onCheckedChange, boolean checked, kotlin.jvm.functions.Function0<kotlin.Unit> onAgreementClick, kotlin.jvm.functions.Function0<kotlin.Unit> onPrivacyClick) {
        this.text = text;
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
        this.onAgreementClick = onAgreementClick;
        this.onPrivacyClick = onPrivacyClick;
    }

    @Override
    public kotlin.Unit invoke(Integer o) {
        int offset = (Integer) o;
        // Agreement is tested before privacy, so an offset carrying both tags runs only the
        // agreement callback.
        if (kotlin.collections.CollectionsKt.firstOrNull(text.getStringAnnotations("agreement", offset, offset)) != null) {
            onAgreementClick.invoke();
        } else if (kotlin.collections.CollectionsKt.firstOrNull(text.getStringAnnotations("privacy", offset, offset)) != null) {
            onPrivacyClick.invoke();
        } else {
            // Passes the negation of the captured flag. Nothing here updates that flag, so a new
            // handler is needed to reflect the new state.
            onCheckedChange.invoke(!checked);
        }
        return kotlin.Unit.INSTANCE;
    }
}
