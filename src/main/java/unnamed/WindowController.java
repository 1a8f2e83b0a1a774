/*
 * Pairs a Window with an insets controller built from it and a root view; with a null window, both
 * fields stay null.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowController {
    public final WindowInsetsControllerCompat controller;
    public final Window window;

    public WindowController(View root, Window window) {
        this.window = window;
        this.controller = window == null ? null : new WindowInsetsControllerCompat(window, root);
    }
}
