package unnamed

/** The user's location as (latitude, longitude), for distances to info items. */
typealias CategoryGroup = Pair<Double, Double>
