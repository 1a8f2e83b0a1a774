package unnamed;

import java.io.Serializable;

// Lazy value without locking; the initializer is dropped after its first use.
public final class UnsafeLazy implements Lazy, Serializable {
    public Function0 initializer;
    public Object value;

    @Override
    public final Object getValue() {
        // With no locking, two threads can both run the initializer, and the last write wins.
        if (this.value == Keys.UNINITIALIZED) {
            Function0 function0 = this.initializer;
            this.value = function0.invoke();
            // Dropping the initializer releases whatever it captured.
            this.initializer = null;
        }
        return this.value;
    }

    @Override
    public final String toString() {
        // toString never forces the value into being.
        return this.value != Keys.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
