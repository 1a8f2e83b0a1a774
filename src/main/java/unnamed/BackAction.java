/*
 * An invokable action that keeps a dispatcher and a kind fixed at construction. Each call branches
 * on that kind to end the gesture, and always returns Unit.INSTANCE as the Function0 result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Back gesture end for the dispatcher: kind 1 cancels it, every other kind presses back.
public final class BackAction implements Function0 {
    public final OnBackPressedDispatcher dispatcher;
    public final int kind;

    public BackAction(OnBackPressedDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.dispatcher.cancelTopCallback();
        } else {
            this.dispatcher.onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
