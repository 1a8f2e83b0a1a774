package unnamed

/** The search field's clear button: empties the query of [holder]. */
class IconClickHandler(
    val holder: ChatStateHolder,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        holder.clearQuery()
    }
}
