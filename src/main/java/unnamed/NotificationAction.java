/*
 * Builds a notification action from a title and a PendingIntent, using a fixed resource icon,
 * empty extras, generated replies allowed and badge shown. The constructor resolves the icon's
 * type. If IconCompat reports -1 (unknown), it converts the icon to a platform Icon and reads
 * getType directly on API 28 and later, or through reflection on older platforms. Any reflection
 * failure is logged and yields -1. The resource id is recorded only when the type is 2,
 * IconCompat's resource type.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import com.example.youzhinan.R;

import java.lang.reflect.InvocationTargetException;
import android.graphics.drawable.Icon;

public final class NotificationAction {
    public final PendingIntent actionIntent;
    public final boolean allowGeneratedReplies;
    public IconCompat icon;
    public int iconResId;
    public boolean showBadge;
    public final Bundle extras;
    public final CharSequence title;

    public NotificationAction(String title, PendingIntent actionIntent) {
        IconCompat compat = IconCompat.createWithResource(null, "", R.drawable.common_full_open_on_phone);
        Bundle bundle = new Bundle();
        showBadge = true;
        this.icon = compat;
        int type = compat.mType;
        // Only an unknown type triggers the platform lookup; a known mType is used as it is.
        if (type == -1) {
            Object iconObject = compat.toIcon(null);
            if (Build.VERSION.SDK_INT >= 28) {
                type = ((Icon) iconObject).getType();
            } else {
                // Older platforms expose the icon type only through a hidden method
                try {
                    // If getType cannot be called, type falls back to -1 and iconResId keeps its
                    // default of 0.
                    type = (Integer) iconObject.getClass().getMethod("getType", null).invoke(iconObject, null);
                } catch (IllegalAccessException e) {
                    Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                    type = -1;
                } catch (InvocationTargetException e) {
                    Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                    type = -1;
                } catch (NoSuchMethodException e) {
                    Log.e("IconCompat", "Unable to get icon type " + iconObject, e);
                    type = -1;
                }
            }
        }
        if (type == 2) {
            this.iconResId = compat.getResId();
        }
        // A title longer than 5120 characters is cut to its first 5120, for example 6000
        // characters become 5120. A null title stays null.
        this.title = title != null && title.length() > 5120 ? title.subSequence(0, 5120) : title;
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
        // showBadge was already set to true above; this assignment keeps the same value.
        this.showBadge = true;
    }
}
