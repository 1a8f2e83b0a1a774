package unnamed;

import androidx.compose.ui.text.AnnotatedString;

// Clicks on the "agreement" or "privacy" annotations run their callbacks; anywhere else toggles the check state.
public final class LinkClickHandler implements ValueChangeListener {
    public final AnnotatedString text;
    public final ValueChangeListener onCheckedChange;
    public final boolean checked;
    public final Callback onAgreementClick;
    public final Callback onPrivacyClick;

    public LinkClickHandler(AnnotatedString text, ValueChangeListener onCheckedChange, boolean checked, Callback onAgreementClick, Callback onPrivacyClick) {
        this.text = text;
        this.onCheckedChange = onCheckedChange;
        this.checked = checked;
        this.onAgreementClick = onAgreementClick;
        this.onPrivacyClick = onPrivacyClick;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be an Integer character offset or the cast fails.
        int offset = (Integer) o;
        // The agreement tag is tested before privacy, so an offset under both runs only
        // onAgreementClick.
        if (collectionsCollectionUtils.firstOrNull(text.getStringAnnotations("agreement", offset, offset)) != null) {
            onAgreementClick.invoke();
        } else if (collectionsCollectionUtils.firstOrNull(text.getStringAnnotations("privacy", offset, offset)) != null) {
            onPrivacyClick.invoke();
        } else {
            // Sends the inverse of `checked` as captured at construction. A handler kept across
            // state changes would send the same value every time.
            onCheckedChange.invoke(!checked);
        }
        return kotlin.Unit.INSTANCE;
    }
}
