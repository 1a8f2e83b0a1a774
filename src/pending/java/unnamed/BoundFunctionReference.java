package unnamed;

/**
 * Passes all constructor arguments unchanged to ReflectiveProperty and adds no behaviour.
 */
public abstract class BoundFunctionReference
        extends ReflectiveProperty {
    public BoundFunctionReference(Object object, Class ownerClass, String name, String signature, int flags) {
        super(object, ownerClass, name, signature, flags);
    }
}
