package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class FlowOperator2 extends ChatSendHandler {
    public final Flow flow;

    /**
     * Subclasses emit into the given emitter; a suspended result is passed back as
     * COROUTINE_SUSPENDED.
     */
    public abstract Object collectInternal(Emitter emitter, Continuation continuation);

    public FlowOperator2(Flow flow, CoroutineContext context, int capacity, int i) {
        super(context, capacity, i);
        this.flow = flow;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        int i = this.capacity;
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Only capacity -3 may skip the channel; any other value always goes through a coroutine
        // scope.
        if (i == -3) {
            CoroutineContext context = continuation.getContext();
            CoroutineContext newContext;
            // If the fold over this.context gives false, a plain plus is enough; otherwise the
            // merge goes through newCoroutineContext.
            if (!((Boolean) this.context.fold(Boolean.FALSE, ContextFolds.IS_PRESENT))) {
                newContext = context.plus(this.context);
            } else {
                newContext = CoroutineContexts.newCoroutineContext(context, this.context, false);
            }
            // Nothing changed in the context, so collection runs in place, with no new coroutine.
            if (ObjectsHelper.areEqual(newContext, context)) {
                Object result = collectInternal(emitter, continuation);
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
            // With the same dispatcher, the body runs undispatched in the merged context, skipping
            // a thread switch.
            if (ObjectsHelper.areEqual(newContext.get(Keys.DISPATCHER_KEY), context.get(Keys.DISPATCHER_KEY))) {
                CoroutineContext context2 = continuation.getContext();
                // ChannelEmitter and SafeCollector are used as they are; any other emitter is
                // wrapped with the collector's context.
                Emitter target = !(emitter instanceof ChannelEmitter ? true : emitter instanceof SafeCollector)
                        ? new FlowOperator(emitter, context2) : emitter;
                ChatSendCoroutine coroutine = new ChatSendCoroutine(this, (Continuation) null, 2);
                Object result = ErrorMessages.withUndispatched(newContext, target, CoroutineContexts.threadContextState(newContext), coroutine, continuation);
                // Any result but suspension becomes Unit.
                if (result != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return result;
                }
                return unit;
            }
        }
        Object objCoroutineScope = kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new AiChatSuspendLambda(emitter, this, null), continuation);
        if (objCoroutineScope != suspended) {
            objCoroutineScope = unit;
        }
        if (objCoroutineScope == suspended) {
            return objCoroutineScope;
        }
        return unit;
    }

    @Override
    public final Object collectChannel(ChatInput chatInput, ChatSendCoroutine coroutine) {
        // Channel collection feeds the subclass through a ChannelEmitter over the given input.
        Object result = collectInternal(new ChannelEmitter(chatInput), coroutine);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return this.flow + " -> " + super.toString();
    }
}
