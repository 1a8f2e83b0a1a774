package unnamed;

/**
 * Exposes a property's current value, its delegate and its getter.
 */
public interface DelegatedProvider extends PropertyInfo, ComposeNodeFactory {
    Object get();

    Object getDelegate();

    PropertyGetter getGetter();
}
