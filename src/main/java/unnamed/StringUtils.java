/*
 * Static wrappers that let Java call Kotlin's string extensions; the class cannot be instantiated.
 */
package unnamed;

import kotlin.text.StringsKt;

/** The package's name for Kotlin's string helpers (kotlin.text). */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or whitespace only (String.isNullOrBlank). */
    public static boolean isBlank(String text) {
        return text == null || StringsKt.isBlank(text);
    }

    /** The text without leading and trailing whitespace (String.trim). */
    public static CharSequence trim(String text) {
        // Returns a CharSequence because the CharSequence overload of trim is called; call
        // toString when a String is needed.
        return StringsKt.trim((CharSequence) text);
    }
}
