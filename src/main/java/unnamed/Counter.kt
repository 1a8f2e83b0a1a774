/*
 * Lets a lambda and its caller update one count without boxing.
 */
package unnamed

/** A mutable count shared between a collector and its flow. */
class Counter {
    @JvmField
    var count: Int = 0
}
