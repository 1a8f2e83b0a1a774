/*
 * Unit checks on the package's own IntIntMap and LifecycleCallbackObserver, run without
 * Robolectric. One test covers map equality. The other follows how an entry is added to and
 * removed from a Disposable's observer list as the lifecycle crosses a state.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** The package's own copies of collection and lifecycle helpers. */
class LibraryCopiesTest {
    @Test
    fun mapsOfOneSizeWithOtherKeysAreNotEqual() {
        val a = IntIntMap().apply { put(1, 10); put(2, 20) }
        val b = IntIntMap().apply { put(1, 10); put(3, 20) }
        // Both maps hold two entries and the same values, so a size check alone would call them
        // equal. The differing keys 2 and 3 must make them unequal.
        assertNotEquals(a, b)
        // Insertion order must not matter: putting 2 before 1 still gives an equal map.
        assertEquals(a, IntIntMap().apply { put(2, 20); put(1, 10) })
    }

    @Test
    fun aCallbackIsListedWhileTheLifecycleIsAtItsState() {
        var refreshes = 0
        val callbacks = Disposable { refreshes++ }
        val entry = Any()
        // createUnsafe skips LifecycleRegistry's main-thread checks, so states can be set from the
        // plain JUnit thread.
        val owner = object : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
        owner.lifecycle.addObserver(LifecycleCallbackObserver(1, callbacks, Lifecycle.State.STARTED, entry))
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf(entry), callbacks.observers.toList())
        owner.lifecycle.currentState = Lifecycle.State.CREATED
        assertEquals(emptyList<Any>(), callbacks.observers.toList())
        // The test expects the Disposable's callback to run twice: once when RESUMED lists the
        // entry and once when CREATED drops it.
        assertEquals(2, refreshes)
    }
}
