package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Puts a request's three page states back once it has succeeded (ProfileEditAction mode 0, the
 * AI-model unbind): the progress flag and the dialog flag turn false and the error is cleared.
 */
public final class ResetStatesAction implements Function0<Unit> {
    private final MutableState progress;
    private final MutableState error;
    private final MutableState dialog;
    private final int kind;

    public ResetStatesAction(MutableState progress, MutableState error, MutableState dialog, int kind) {
        this.progress = progress;
        this.error = error;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        progress.setValue(Boolean.FALSE);
        error.setValue(null);
        dialog.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
