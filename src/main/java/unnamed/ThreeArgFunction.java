package unnamed;

import kotlin.jvm.functions.Function3;

public interface ThreeArgFunction extends Function3<Object, Object, Object, Object> {
    /**
     * Arguments and result are untyped; callers cast them themselves.
     */
    Object invoke(Object p0, Object p1, Object p2);
}
