package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Wraps a Play services Status, and all state lives in the superclass.
 */
public final class ApiStatusException extends StatusException {
   public ApiStatusException(Status status) {
      super(status);
   }
}
