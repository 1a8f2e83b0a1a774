/*
 * Single-method interface; implementations receive a CancellationSignal through onCancel.
 */
package unnamed;

import android.os.CancellationSignal;

public interface Callback {
    void onCancel(CancellationSignal cancelSignal);
}
