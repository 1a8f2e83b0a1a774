package unnamed;

import kotlin.Function;

public interface ThreeArgFunction extends Function {
    /**
     * Arguments and result are untyped; callers cast them themselves.
     */
    Object invoke(Object p0, Object p1, Object p2);
}
