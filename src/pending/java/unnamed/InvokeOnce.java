package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnce extends CancelHandler {
   private volatile int _invoked;
   public final ValueChangeListener handler;
   public static final AtomicIntegerFieldUpdater _invoked$FU = AtomicIntegerFieldUpdater.newUpdater(InvokeOnce.class, "_invoked");

   public InvokeOnce(ValueChangeListener handler) {
      this.handler = handler;
   }

   @Override
   public final Object invoke(Object cause) {
      this.onCancellation((Throwable)cause);
      return Unit.INSTANCE;
   }

   @Override
   public final void onCancellation(Throwable cause) {
      // The compare-and-set lets only the first caller run the handler, even when cancellation is
      // reported twice or from several threads.
      if (_invoked$FU.compareAndSet(this, 0, 1)) {
         this.handler.invoke(cause);
      }

   }
}
