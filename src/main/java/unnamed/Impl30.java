/*
 * Forwards both arguments to Impl29 and holds one shared consumed-insets instance.
 */
package unnamed;

import android.view.WindowInsets;

// Platform insets as seen from API 30 on.
public class Impl30 extends Impl29 {
    /**
     * Built once when the class loads, wrapping the platform's WindowInsets.CONSUMED, which exists
     * from API 30.
     */
    public static final WindowInsetsCompat CONSUMED = new WindowInsetsCompat(WindowInsets.CONSUMED);

    public Impl30(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
