/*
 * Creates ten composable lambda instances once, when the class is first loaded, and keeps them in
 * static fields so that every use shares the same objects. Each instance wraps an
 * IndexedComposableLambda built with its own index, 3 through 12, under a fixed integer key. The
 * false flag creates each one as untracked.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * Each field suffix matches the index passed to its IndexedComposableLambda, so
     * COMPOSABLE_LAMBDA_10 wraps index 10.
     */
    public static final ComposableLambda COMPOSABLE_LAMBDA_10;
    public static final ComposableLambda COMPOSABLE_LAMBDA_11;
    public static final ComposableLambda COMPOSABLE_LAMBDA_12;
    public static final ComposableLambda COMPOSABLE_LAMBDA_3;
    public static final ComposableLambda COMPOSABLE_LAMBDA_4;
    public static final ComposableLambda COMPOSABLE_LAMBDA_5;
    public static final ComposableLambda COMPOSABLE_LAMBDA_6;
    public static final ComposableLambda COMPOSABLE_LAMBDA_7;
    public static final ComposableLambda COMPOSABLE_LAMBDA_8;
    public static final ComposableLambda COMPOSABLE_LAMBDA_9;

    static {
        // Compose uses each integer key to identify the lambda's group, so every key must stay
        // fixed and distinct from the others.
        ComposableLambda composableLambdaInstance = ComposableLambdaKt.composableLambdaInstance(410210622, false, new IndexedComposableLambda(3));
        COMPOSABLE_LAMBDA_3 = composableLambdaInstance;
        ComposableLambda composableLambda = ComposableLambdaKt.composableLambdaInstance(-1420380583, false, new IndexedComposableLambda(4));
        COMPOSABLE_LAMBDA_4 = composableLambda;
        ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambdaInstance(288452676, false, new IndexedComposableLambda(5));
        COMPOSABLE_LAMBDA_5 = composableLambda2;
        ComposableLambda composableLambda3 = ComposableLambdaKt.composableLambdaInstance(-584685779, false, new IndexedComposableLambda(6));
        COMPOSABLE_LAMBDA_6 = composableLambda3;
        ComposableLambda composableLambda4 = ComposableLambdaKt.composableLambdaInstance(-1976793420, false, new IndexedComposableLambda(7));
        COMPOSABLE_LAMBDA_7 = composableLambda4;
        // The order of assignment does not matter, because no instance refers to another.
        ComposableLambda composableLambda5 = ComposableLambdaKt.composableLambdaInstance(-2093110858, false, new IndexedComposableLambda(8));
        COMPOSABLE_LAMBDA_8 = composableLambda5;
        ComposableLambda composableLambda6 = ComposableLambdaKt.composableLambdaInstance(151927576, false, new IndexedComposableLambda(9));
        COMPOSABLE_LAMBDA_9 = composableLambda6;
        ComposableLambda composableLambda7 = ComposableLambdaKt.composableLambdaInstance(134640026, false, new IndexedComposableLambda(10));
        COMPOSABLE_LAMBDA_10 = composableLambda7;
        ComposableLambda composableLambda8 = ComposableLambdaKt.composableLambdaInstance(1358598465, false, new IndexedComposableLambda(11));
        COMPOSABLE_LAMBDA_11 = composableLambda8;
        // The last and highest index is 12; adding a lambda means a new field, a new key and a new
        // index here.
        ComposableLambda composableLambda9 = ComposableLambdaKt.composableLambdaInstance(1925132099, false, new IndexedComposableLambda(12));
        COMPOSABLE_LAMBDA_12 = composableLambda9;
    }
}
