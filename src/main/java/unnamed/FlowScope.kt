package unnamed

/** Receives the items a scanner finds, one at a time, e.g. `flow { scanner.scan(FlowScope { emit(it) }) }`. */
fun interface FlowScope {
    suspend fun yieldItem(item: Any?)
}
