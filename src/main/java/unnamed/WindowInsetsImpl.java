/*
 * Pairs a WindowInsetsCompat host with a root WindowInsets and a root View, which the setters
 * store as given. Equality ignores all three fields, and hashCode is the class's own hash, so
 * equal objects always share it.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

// Insets behind a WindowInsetsCompat. This base holds no platform insets: every inset is consumed.
public class WindowInsetsImpl {
    public static final WindowInsetsCompat DEFAULT_INSETS = new WindowInsetsCompat();

    public final WindowInsetsCompat host;
    public WindowInsets rootWindowInsets;
    public View rootView;

    public WindowInsetsImpl(WindowInsetsCompat host) {
        this.host = host;
    }

    public void setRootWindowInsets(WindowInsets rootWindowInsets) {
        this.rootWindowInsets = rootWindowInsets;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public boolean equals(Object other) {
        // True only when both objects are exactly WindowInsetsImpl and not a subclass, so any two
        // base instances compare equal whatever they hold.
        return other != null && other.getClass() == WindowInsetsImpl.class && getClass() == WindowInsetsImpl.class;
    }

    @Override
    public int hashCode() {
        return WindowInsetsImpl.class.hashCode();
    }
}
