/*
 * Colour-space transfer function: a negative input is clamped to 0, then kind 0 raises it to
 * 1/parameter and any other kind raises it to parameter.
 */
package unnamed;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;

public final class ColorSpaceFunction implements DoubleFunction {
    public final double parameter;
    public final int kind;

    public ColorSpaceFunction(double parameter, int kind) {
        this.kind = kind;
        this.parameter = parameter;
    }

    @Override
    public final double invoke(double d) {
        switch (this.kind) {
            case 0:

                // For example, with parameter 2.2 an input of 0.25 gives 0.25^(1/2.2) ≈ 0.532, and
                // an input of -0.1 gives 0.
                return Math.pow(d < 0.0 ? 0.0 : d, 1.0 / this.parameter);

            default:
                return Math.pow(d < 0.0 ? 0.0 : d, this.parameter);
        }
    }
}
