/*
 * Test for "no value" with value === EMPTY; the sentinel is a plain Any, equal only to itself.
 */
package unnamed

/** A mutable cell; it starts at [EMPTY] ("no value yet"), so null stays an ordinary value. */
class ValueBox {
    @JvmField
    var value: Any? = EMPTY

    companion object {
        @JvmField
        val EMPTY = Any()
    }
}
