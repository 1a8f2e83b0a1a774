/*
 * Passes the host and platform insets straight to InsetsHolder and adds no behaviour of its own.
 */
package unnamed;

import android.view.WindowInsets;

// Platform insets as seen from API 20 on.
public class Impl20 extends InsetsHolder {
    public Impl20(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
