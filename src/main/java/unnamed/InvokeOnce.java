/*
 * A cancellation handler that forwards the cause to the wrapped function at most once, however
 * many times or from however many threads invoke or onCancellation is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InvokeOnce extends CancelHandler {
   private volatile int _invoked;
   public final Function1 handler;
   public static final AtomicIntegerFieldUpdater _invoked$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnce.class, "_invoked");

   public InvokeOnce(Function1 handler) {
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object cause) {
      this.onCancellation((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public final void onCancellation(Throwable cause) {
      // Atomically flips _invoked from 0 to 1; only the call that wins the flip runs the handler.
      if (_invoked$FU.compareAndSet(this, 0, 1)) {
         this.handler.invoke(cause);
      }

   }
}
