/*
 * Adds nothing to Impl20; the constructor only forwards both arguments up the chain.
 */
package unnamed;

import android.view.WindowInsets;

// Platform insets as seen from API 28 on.
public class Impl28 extends Impl20 {
    public Impl28(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }
}
