package unnamed

/** The search field's clear button: empties the query of [holder]. */
class QueryClearAction(
    val holder: SearchViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        holder.clearQuery()
    }
}
