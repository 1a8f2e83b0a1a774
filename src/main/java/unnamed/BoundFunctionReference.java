/*
 * Abstract base that passes a bound receiver, owner class, name, signature and flags unchanged to
 * Kotlin's PropertyReference0.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference0;

public abstract class BoundFunctionReference
        extends PropertyReference0 {
    public BoundFunctionReference(Object object, Class ownerClass, String name, String signature, int flags) {
        super(object, ownerClass, name, signature, flags);
    }
}
