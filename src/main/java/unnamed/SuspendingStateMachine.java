/*
 * Continuation for Dispatcher.execute: on resume it stores the result, sets the sign bit of label
 * to mark the call as resumed, and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingStateMachine extends ContinuationImpl {
   public Object result;
   public int label;
   public final Dispatcher this$0;

   public SuspendingStateMachine(Dispatcher owner, Continuation completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.execute(null, this);
   }
}
