/*
 * Launches activity-result requests through a registry: it looks up the integer request code
 * stored for this launcher's key, records the key as launched, and passes the code, contract and
 * input to the registry's onLaunch. Both launch overloads end in that same lookup, and the
 * overload that takes options drops them. unregister removes the key from both the launched-key
 * list and the request-code map, so any launch after it ends in the illegal-state error. The
 * registry's map and list are shared, mutable state that this class reads and writes directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public final class ActivityLauncher extends ActivityResultLauncher {
    public final ResultRegistry registry;
    public final String key;
    public final ActivityResultContract contract;
    /**
     * Selects a branch in launch, but both branches perform the same lookup, record and hand-off,
     * so every value behaves the same.
     */
    public final int kind;

    public ActivityLauncher(ResultRegistry registry, String keyName, ActivityResultContract contract, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.key = keyName;
        this.contract = contract;
    }

    @Override
    public final void launch(Object input) {
        int kind = this.kind;
        ActivityResultContract contract = this.contract;
        String key = this.key;
        ResultRegistry registry = this.registry;
        switch (kind) {
            case 0:
                {
                    ArrayList launchedKeys = registry.launchedKeys;
                    Object requestCode = registry.keyToRequestCode.get(key);
                    if (requestCode != null) {
                        int intValue = ((Number) requestCode).intValue();
                        // The key is added before onLaunch so the registry already counts it as
                        // launched during that call.
                        launchedKeys.add(key);
                        try {
                            registry.onLaunch(intValue, contract, input);
                        } catch (Exception e) {
                            // If onLaunch throws, the key is removed again so a failed launch does
                            // not stay recorded, and the same exception propagates to the caller.
                            launchedKeys.remove(key);
                            throw e;
                        }
                    } else {
                        // Reached when the key has no request code, for example when it was never
                        // registered or unregister already ran.
                        Errors.throwIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                                " and input ", input,
                                ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    }
                    return;
                }
            default:
                {
                    LinkedHashMap keyToRequestCode = registry.keyToRequestCode;
                    ArrayList launchedKeys = registry.launchedKeys;
                    Object requestCode = keyToRequestCode.get(key);
                    if (requestCode != null) {
                        int intValue = ((Number) requestCode).intValue();
                        launchedKeys.add(key);
                        try {
                            registry.onLaunch(intValue, contract, input);
                        } catch (Exception e) {
                            launchedKeys.remove(key);
                            throw e;
                        }
                    } else {
                        Errors.throwIllegalState("Attempting to launch an unregistered ActivityResultLauncher with contract ", contract,
                                " and input ", input,
                                ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    }
                    return;
                }
        }
    }

    @Override
    public final void launch(Object input, ActivityOptionsCompat options) {
        // The options are ignored, and the launch takes the single-argument path.
        launch(input);
    }

    @Override
    public final void unregister() {
        // ArrayList.remove(Object) drops only the first matching entry, so a key added twice by
        // two launches keeps one copy here.
        this.registry.launchedKeys.remove(this.key);
        this.registry.keyToRequestCode.remove(this.key);
    }

    @Override
    public final ActivityResultContract getContract() {
        return this.contract;
    }
}
