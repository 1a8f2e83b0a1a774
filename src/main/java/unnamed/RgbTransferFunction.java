/*
 * Adapts a Kotlin Function1 to the Compose DoubleFunction transfer interface: each call boxes the
 * double, applies rgb and unboxes the Number it returns.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import kotlin.jvm.functions.Function1;

public final class RgbTransferFunction implements DoubleFunction {
    public final int mode;
    public final Function1 rgb;

    public RgbTransferFunction(Function1 transferParameters, int i) {
        this.mode = i;
        this.rgb = transferParameters;
    }

    @Override
    public final double invoke(double value) {
        // All four branches run the same code, so mode does not change the result.
        switch (mode) {
            case 0:
                // A result that is not a Number throws ClassCastException, and a null result
                // throws NullPointerException.
                return ((Number) rgb.invoke(value)).doubleValue();
            case 1:
                return ((Number) rgb.invoke(value)).doubleValue();
            case 2:
                return ((Number) rgb.invoke(value)).doubleValue();
            default:
                return ((Number) rgb.invoke(value)).doubleValue();
        }
    }
}
