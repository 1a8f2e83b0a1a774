package unnamed;

// Property reference whose reflected form is the reference itself.
public abstract class ReflectiveProperty extends PropertyReference implements DelegatedProvider {
    public ReflectiveProperty(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public ReflectedProperty computeReflected() {
        // The call only touches the factory instance; the reflected form is always this object.
        ReflectionFactory.INSTANCE.getClass();
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((DelegatedProvider) getReflected()).getDelegate();
    }

    @Override
    public PropertyGetter getGetter() {
        ((DelegatedProvider) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke() {
        // Invoking the property just reads its current value through get.
        return get();
    }
}
