package unnamed

/** A category (profession) filter of the search page, listed by its name. */
data class ProfessionFilter(@JvmField val name: String)
