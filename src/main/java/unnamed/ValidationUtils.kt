/*
 * Reports only the first broken check, length before whitespace; for example, "ab c" is too short,
 * so its space is never mentioned.
 */
package unnamed

/** The app's password rule: 6 to 20 characters without spaces. */
object ValidationUtils {
    @JvmStatic
    fun isPasswordValid(password: String): Boolean = passwordError(password) == null

    /** Why the password breaks the rule, or null when it keeps it. */
    @JvmStatic
    fun passwordError(password: String): String? = when {
        password.length < 6 -> "密码长度不能少于6位"
        password.length > 20 -> "密码长度不能超过20位"
        password.any { it.isWhitespace() } -> "密码不能包含空格"
        else -> null
    }
}
