/*
 * A no-argument click handler built from a callback and a value. Each invoke passes the stored
 * value to onSelect and returns Unit.INSTANCE, so one instance can be reused for every click.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A chip's onClick: hands the chip's value (e.g. a category name) to the selection callback. */
public final class CategoryClick implements Function0<Object> {
    public final int kind;
    public final Function1 onSelect;
    public final Object value;

    public CategoryClick(int kind, Function1 onSelect, Object value) {
        this.kind = kind;
        this.onSelect = onSelect;
        this.value = value;
    }

    @Override
    public Object invoke() {
        onSelect.invoke(value);
        return kotlin.Unit.INSTANCE;
    }
}
