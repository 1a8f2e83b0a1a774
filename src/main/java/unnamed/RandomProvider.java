/*
 * Kotlin Random base whose subclasses supply the java.util.Random behind it.
 */
package unnamed;

import java.util.Random;

public abstract class RandomProvider extends kotlin.random.Random {
    public abstract Random getRandom();

    public RandomProvider() {
        super();
    }
}
