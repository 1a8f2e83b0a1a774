/*
 * Adds nothing to Impl28; the constructor only forwards the host and platform insets.
 */
package unnamed;

import android.view.WindowInsets;

// Platform insets as seen from API 29 on.
public class Impl29 extends Impl28 {
    public Impl29(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
