/*
 * Stores one boolean in the private "app_settings" preferences; reading defaults to false, so a
 * fresh install has not accepted.
 */
package unnamed

import android.content.Context

/** The privacy-agreement flag, kept in SharedPreferences. */
object AgreementPrefs {
    private const val PREFS = "app_settings"
    private const val KEY = "agreement_accepted"

    @JvmStatic
    fun isAgreementAccepted(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false)

    @JvmStatic
    fun setAgreementAccepted(context: Context, accepted: Boolean) {
        // apply saves in the background, so the call returns before the file is written.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, accepted).apply()
    }
}
