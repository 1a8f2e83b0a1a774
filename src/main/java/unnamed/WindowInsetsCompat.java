/*
 * Wraps platform WindowInsets in an implementation object chosen by SDK level at construction, so
 * callers use one type across platform versions. Equality and hashing defer to that
 * implementation, and toWindowInsets returns the platform object when the implementation holds
 * one.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;

public final class WindowInsetsCompat {
    /**
     * The static block sets this once: the API 30 consumed instance on level 30 and above, and the
     * base one below.
     */
    public static WindowInsetsCompat DEFAULT_INSETS;
    public final WindowInsetsImpl impl;

    public final WindowInsets toWindowInsets() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        if (windowInsetsImpl instanceof InsetsHolder) {
            // An impl that is not an InsetsHolder gives null.
            return ((InsetsHolder) windowInsetsImpl).platformInsets;
        }
        return null;
    }

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            DEFAULT_INSETS = Impl30.CONSUMED;
        } else {
            DEFAULT_INSETS = WindowInsetsImpl.DEFAULT_INSETS;
        }
    }

    public WindowInsetsCompat() {
        this.impl = new WindowInsetsImpl(this);
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        // The checks run from the highest level down, so a device on 31 gets Impl30, 29 gets
        // Impl29, 28 gets Impl28, and anything lower gets Impl20.
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Impl30(this, windowInsets);
            return;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            this.impl = new Impl29(this, windowInsets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new Impl28(this, windowInsets);
        } else {
            this.impl = new Impl20(this, windowInsets);
        }
    }

    public static WindowInsetsCompat createForAttachedView(View view, WindowInsets insets) {
        // requireNonNull throws NullPointerException on null insets before any wrapping happens.
        WindowInsetsCompat compat = new WindowInsetsCompat((WindowInsets) Objects.requireNonNull(insets));
        // Root insets and the root view are copied only from an attached view; a null or detached
        // view gives the plain wrapper.
        if (view != null && view.isAttachedToWindow()) {
            compat.impl.setRootWindowInsets(view.getRootWindowInsets());
            compat.impl.setRootView(view.getRootView());
        }
        return compat;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInsetsCompat)) {
            return false;
        }
        WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) other;
        return Objects.equals(this.impl, windowInsetsCompat.impl);
    }

    @Override
    public final int hashCode() {
        WindowInsetsImpl windowInsetsImpl = this.impl;
        // A null impl hashes to 0, in line with equals, which treats two null impls as equal
        // through Objects.equals.
        if (windowInsetsImpl == null) {
            return 0;
        }
        return windowInsetsImpl.hashCode();
    }
}
