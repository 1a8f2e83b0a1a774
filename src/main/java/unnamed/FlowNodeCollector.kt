/*
 * Yields to the scope the child of each ChainEntry that the owner's current state holds, either
 * the state itself or the entries in a ChainHolder's node list.
 */
package unnamed

class FlowNodeCollector(
    private val owner: ChainOwner
) {

    suspend fun collect(scope: FlowScope) {

        when (val state = owner.currentState()) {

            is ChainEntry -> {

                scope.yieldItem(state.child)
            }

            is ChainHolder -> {

                val head = state.nodeList() ?: return

                var current = head.nextObject() as ChainNode

                // The list loops back to head, so the walk stops on reaching it again, and head
                // itself is never yielded.
                while (current != head) {

                    if (current is ChainEntry) {

                        scope.yieldItem(current.child)
                    }

                    current = current.nextNode()
                }
            }
        }
    }
}
