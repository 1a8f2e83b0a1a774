package unnamed

/** The device's location as (latitude, longitude), or null when none can be had. */
suspend fun fetchUserLocation(context: android.content.Context): Pair<Double, Double>? =
    LocationProvider.locate(context)?.let { Pair(it.latitude, it.longitude) }
