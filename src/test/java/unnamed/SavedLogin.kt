/*
 * Shared JUnit rules and helpers for the Robolectric UI tests. StandIn starts BackendStub and
 * points api.base.url at it. SavedLogin goes further: it registers a fresh phone account through
 * the real Retrofit client and stores the token and user, so MainActivity starts logged in. Both
 * must run as the outer rule, before the compose rule launches the activity. deviceAt grants the
 * location permission and sets a last known position, and waitForText is the shared polling wait.
 */
package unnamed

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import com.example.youzhinan.data.api.RetrofitClient
import com.example.youzhinan.data.api.SendCodeRequest
import com.example.youzhinan.data.api.SmsRegisterRequest
import com.example.youzhinan.data.api.UserInfo
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub
import kotlin.random.Random

/** The backend stand-in started, and the app pointed at it. Use it as the rule before the compose rule. */
open class StandIn : ExternalResource() {
    /**
     * Runs before each test, so every test reaches BackendStub through the same property the
     * client reads.
     */
    override fun before() {
        BackendStub.start()
        System.setProperty("api.base.url", BackendStub.baseUrl())
    }
}

/** The location permission granted and the device's last known position at [latitude], [longitude]. */
fun deviceAt(latitude: Double, longitude: Double) {
    val app = RuntimeEnvironment.getApplication()
    // Without this grant the app could not read the location set below.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    val location = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude
        it.longitude = longitude
        // A current timestamp keeps the fix from looking old.
        it.time = System.currentTimeMillis()
    }
    // The position is set on the shadow LocationManager for the GPS provider, the same provider
    // the Location was made with.
    shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
}

/**
 * A new phone account on the backend stand-in, kept as a previous run's login (token and saved
 * user), so MainActivity starts logged in. Use it as the rule before the compose rule.
 */
class SavedLogin(private val points: Double = 0.0) : StandIn() {
    lateinit var user: UserInfo

    override fun before() {
        super.before()
        // "137" plus a number from 10,000,000 to 99,999,999 gives an 11-digit phone number. Each
        // test therefore gets a new account, with a small chance of a repeat.
        val phone = "137" + (10_000_000 + Random.nextInt(90_000_000))
        val data = runBlocking {
            RetrofitClient.apiService.sendCode(SendCodeRequest(phone))
            // sendCode must run first so that BackendStub.codeFor can supply the code the
            // registration needs.
            RetrofitClient.apiService.smsRegister(SmsRegisterRequest(phone, "secret1", BackendStub.codeFor(phone), true)).body()!!.data!!
        }
        val context = RuntimeEnvironment.getApplication()
        // The client is initialised with the application context before saveToken, so the token is
        // stored where the launched app will read it.
        RetrofitClient.init(context)
        RetrofitClient.saveToken(data.token)
        // Only points are overridden. Tests can then give the saved user a known value, while the
        // other fields keep what the backend returned.
        user = data.userInfo.copy(points = points)
        saveUserInfo(context, user)
    }
}

/** Waits up to 10 s until some node's text contains [text]. */
fun ComposeTestRule.waitForText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
