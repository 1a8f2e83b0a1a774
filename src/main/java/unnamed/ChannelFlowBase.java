/*
 * Lets subclasses pass the buffer-overflow strategy as an int, which is mapped to a BufferOverflow
 * by its position in values(). A value outside the enum's range throws
 * ArrayIndexOutOfBoundsException.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.internal.ChannelFlow;

/** kotlinx's ChannelFlow with the buffer-overflow strategy given by its ordinal. */
public abstract class ChannelFlowBase extends ChannelFlow<Object> {
    protected ChannelFlowBase(CoroutineContext context, int capacity, int onBufferOverflow) {
        super(context, capacity, BufferOverflow.values()[onBufferOverflow]);
    }
}
