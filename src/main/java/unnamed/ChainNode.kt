/*
 * Forms a circular singly linked list of child jobs. An owner exposes a state, a holder state
 * exposes the list's head node, and each entry wraps one Job.
 */
package unnamed

import kotlinx.coroutines.Job

/** A node of a circular singly linked list; a node on its own links to itself. */
open class ChainNode {
    private var next: Any = this

    fun nextObject(): Any = next

    fun nextNode(): ChainNode = next as ChainNode

    /** Links [node] in just before this node, i.e. at the end of the list this node heads. */
    fun addLast(node: ChainNode) {
        // Walks from the head until it reaches the node whose next is the head, so each add costs
        // one step per existing node. For example, with head H and H→A→H, adding N gives H→A→N→H.
        var last = this
        while (last.next !== this) last = last.nextNode()
        node.next = this
        last.next = node
    }
}

/** A list node that stands for one child job. */
class ChainEntry(@JvmField val child: Job) : ChainNode()

/** A state that keeps its child entries in a list headed by [nodeList], or null when it has none. */
fun interface ChainHolder {
    fun nodeList(): ChainNode?
}

/** The owner of the children: its state is a single [ChainEntry], a [ChainHolder], or anything else (no children). */
fun interface ChainOwner {
    fun currentState(): Any?
}
