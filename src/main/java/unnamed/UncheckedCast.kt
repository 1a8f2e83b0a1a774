package unnamed

/**
 * [value] as a T without a run-time check. Kotlin checks a cast to a function type by arity, and an
 * object that is several FunctionN at once (a ComposableLambda, a merged click handler) reports the
 * lowest: such a cast fails though the object has the wanted invoke.
 */
@Suppress("UNCHECKED_CAST")
fun <T> uncheckedCast(value: Any?): T = value as T
