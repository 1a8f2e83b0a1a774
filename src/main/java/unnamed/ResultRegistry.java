package unnamed;

import androidx.activity.result.contract.ActivityResultContract;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The bookkeeping of a result registry that ActivityLauncher reads: the request code of each
 * registered key and the keys launched and still waiting for a result.
 */
public abstract class ResultRegistry {
    public final ArrayList launchedKeys = new ArrayList();
    public final LinkedHashMap keyToRequestCode = new LinkedHashMap();

    /**
     * Starts the contract's work for the input; the result comes back under requestCode.
     */
    public abstract void onLaunch(int requestCode, ActivityResultContract contract, Object input);
}
