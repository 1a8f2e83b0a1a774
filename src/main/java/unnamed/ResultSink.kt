package unnamed

import android.location.Location

/** Takes a location found for the user (HomeViewModel keeps it in its state). */
fun interface ResultSink {
    fun accept(location: Location)
}
