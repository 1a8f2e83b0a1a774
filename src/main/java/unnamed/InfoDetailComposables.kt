package unnamed

import androidx.compose.runtime.MutableState

/** The info detail page's helpers: the flag setter its callbacks use. */
object InfoDetailComposables {
    @JvmStatic
    fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

}
