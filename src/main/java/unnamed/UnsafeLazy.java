/*
 * Lazy whose value field holds a sentinel until the first getValue runs the initializer and stores
 * the result.
 */
package unnamed;

import java.io.Serializable;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

// Lazy value without locking; the initializer is dropped after its first use.
public final class UnsafeLazy implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    public UnsafeLazy(Function0 initializer) {
        this.initializer = initializer;
        // The sentinel lets null be a real cached value, so a null result still counts as
        // initialized.
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public final Object getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0 function0 = this.initializer;
            // With no lock, two threads reading at once may each run the initializer, and the last
            // store wins.
            this.value = function0.invoke();
            // Dropping the initializer releases whatever it captured.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // The sentinel is checked first, so toString never triggers initialization.
        return this.value != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
