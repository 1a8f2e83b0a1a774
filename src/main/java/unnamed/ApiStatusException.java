/*
 * A throwable ApiException built from a Google Play services Status, which is passed unchanged to
 * the superclass.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ApiException;

public final class ApiStatusException extends ApiException {
   public ApiStatusException(Status status) {
      super(status);
   }
}
