/*
 * A single-method interface, so a Kotlin lambda can stand for it.
 */
package unnamed

/** Something a switch turns on and off. */
fun interface ToggleHandler {
    fun onToggle()
}
