/*
 * Function0 that produces a default value chosen by kind: a random int, a random UUID string, a
 * main-thread Handler, null, or an IllegalStateException. The static constants hold one instance
 * for each kind from 0 to 6.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

// Default value factories, selected by kind.
public final class LocalDefaultProvider extends Lambda implements Function0 {
    public final int kind;

    /**
     * Kinds 5 and 6 fall to the default branch and, like kind 3, return null.
     */
    public static final LocalDefaultProvider NULL_VALUE_C = new LocalDefaultProvider(0, 6);
    public static final LocalDefaultProvider NULL_VALUE_B = new LocalDefaultProvider(0, 5);
    public static final LocalDefaultProvider MISSING_LIFECYCLE_OWNER = new LocalDefaultProvider(0, 4);
    public static final LocalDefaultProvider NULL_VALUE_A = new LocalDefaultProvider(0, 3);
    public static final LocalDefaultProvider MAIN_HANDLER = new LocalDefaultProvider(0, 2);
    public static final LocalDefaultProvider UNIQUE_ID = new LocalDefaultProvider(0, 1);
    public static final LocalDefaultProvider RANDOM_ID = new LocalDefaultProvider(0, 0);

    public LocalDefaultProvider(int arity, int kind) {
        // arity goes to Lambda; every constant uses 0, matching a function with no arguments.
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // nextInt(2147418112) yields 0 to 2147418111, and adding 65536 gives 65536 to
                // 2147483647, so the sum never overflows and never falls below 65536.
                return Random.Default.nextInt(2147418112) + 65536;
            case 1:
                return UUID.randomUUID().toString();
            case 2:
                // Each invoke creates a new Handler, and every one of them posts to the main
                // thread.
                return new Handler(Looper.getMainLooper());
            case 3:
                return null;
            case 4:
                // This kind throws on every invoke instead of returning a value.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            default:
                return null;
        }
    }
}
