/*
 * Wraps a platform WindowInsets for a WindowInsetsCompat host and makes two holders equal exactly
 * when their platform insets are equal.
 */
package unnamed;

import android.view.WindowInsets;

import java.util.Objects;

// Insets backed by the platform's WindowInsets; equal when those are.
public class InsetsHolder extends WindowInsetsImpl {
    public final WindowInsets platformInsets;

    public InsetsHolder(WindowInsetsCompat host, WindowInsets platformInsets) {
        super(host);
        this.platformInsets = platformInsets;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof lets any subclass match, and Objects.equals treats two null insets as equal.
        return other instanceof InsetsHolder && Objects.equals(this.platformInsets, ((InsetsHolder) other).platformInsets);
    }

    @Override
    public int hashCode() {
        // Hashes only the platform insets, matching equals; null insets hash to 0.
        return Objects.hashCode(this.platformInsets);
    }
}
