/*
 * Property reference that is also a zero-argument function, exposing its value, its delegate and
 * its getter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.KProperty0;

public interface DelegatedProvider extends KProperty, Function0 {
    Object get();

    Object getDelegate();

    KProperty0.Getter getGetter();
}
