package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.compose.foundation.text.input.internal.StatelessInputConnection$commitContentDelegateInputConnection$1;
import androidx.compose.foundation.text.input.internal.StatelessInputConnection$terminalInputConnection$1;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
    public final StatelessInputConnection$commitContentDelegateInputConnection$1 commitDelegate;

    /**
     * Passing false means the wrapped connection cannot be replaced later. The delegate gets the
     * first chance at committed content.
     */
    public ContentCommitInputConnection(StatelessInputConnection$terminalInputConnection$1 inputConnection, StatelessInputConnection$commitContentDelegateInputConnection$1 statelessInputConnection2) {
        super(inputConnection, false);
        this.commitDelegate = statelessInputConnection2;
    }

    /**
     * A null content info reaches the delegate as null. If the delegate returns true, the wrapped
     * connection is not called.
     */
    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        ContentInfoWrapper contentInfo = inputContentInfo == null ? null : new ContentInfoWrapper(new ContentInfoSource(inputContentInfo, 2));
        return this.commitDelegate.onCommitContent(contentInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
