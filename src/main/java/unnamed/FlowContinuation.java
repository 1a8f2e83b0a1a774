/*
 * Continuation for a suspended ImageUploader.uploadImage call. On resume it records the result,
 * flags the label and re-enters uploadImage with itself.
 */
package unnamed;

import java.io.IOException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ImageUploader owner;

    public FlowContinuation(ImageUploader imageUploader, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = imageUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resume, so the re-entered call can tell it apart from a
        // fresh call.
        this.label |= Integer.MIN_VALUE;
        // The re-entered call's return value, whether a result or the suspended marker, is passed
        // straight back.
        return this.owner.uploadImage(null, this);
    }
}
