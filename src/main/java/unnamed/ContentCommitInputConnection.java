/*
 * Input connection wrapper that intercepts commitContent: the content is wrapped as
 * InputContentInfoCompat and offered to the listener first.
 */
package unnamed;

import android.os.Bundle;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import android.view.inputmethod.InputConnection;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitInputConnection extends InputConnectionWrapper {
    public final InputConnectionCompat.OnCommitContentListener commitDelegate;

    public ContentCommitInputConnection(InputConnection inputConnection, InputConnectionCompat.OnCommitContentListener statelessInputConnection2) {
        super(inputConnection, false);
        this.commitDelegate = statelessInputConnection2;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat contentInfo = InputContentInfoCompat.wrap(inputContentInfo);
        // The || short-circuits: when the listener returns true the wrapped connection never
        // receives the content; when it returns false the call falls through with the original
        // arguments.
        return this.commitDelegate.onCommitContent(contentInfo, flags, opts) || super.commitContent(inputContentInfo, flags, opts);
    }
}
