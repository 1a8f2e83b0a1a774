/*
 * A mutable slot for the latest job, null until one is stored.
 */
package unnamed

import kotlinx.coroutines.Job

/** Holds the job started for the latest value, so the next value can cancel it. */
class JobHolder {
    @JvmField
    var job: Job? = null
}
