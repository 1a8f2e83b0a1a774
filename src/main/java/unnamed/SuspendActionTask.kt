/*
 * Runs one of nine suspend actions chosen by caseIndex, reading its inputs from four untyped slots
 * that each branch casts to the types it needs. Cases 0, 3 and the final branch write results into
 * Compose state: about settings from the API, or a device location fetched with an 8-second limit.
 * Cases 1 and 2 drive a shared flow from an upstream flow, and case 2 builds a case-1 task and
 * feeds it sharing commands. Case 4 animates predictive-back navigation, case 5 hands a progress
 * flow to a handler, case 6 runs a block under a mutex and case 7 moves work onto the IO
 * dispatcher.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavBackStackEntry
import com.example.youzhinan.data.api.AboutSetting
import com.example.youzhinan.data.api.RetrofitClient
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The meaning of each slot and of the invoke receiver depends on caseIndex, so slots filled for
 * one case but paired with another index fail with ClassCastException at the first cast.
 */
@OptIn(ExperimentalPermissionsApi::class)
class SuspendActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int,
) : suspend (Any?) -> Unit {

    /**
     * Leaves the first slot null, which suits cases that never read it, such as 4 to 7.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, caseIndex: Int) :
        this(null, second, third, fourth, caseIndex)

    /**
     * Puts the mutex in the third slot and the block in the fourth, where case 6 reads them.
     */
    constructor(lock: Mutex, input: suspend CoroutineScope.() -> Unit) : this(null, null, lock, input, 6)

    /**
     * Reorders the arguments into the slot layout that the final branch reads; caseIndex 8 reaches
     * it because it matches no explicit case.
     */
    constructor(
        context: Context,
        locationPermission: PermissionState,
        permissionRequestedThisRound: MutableState<Boolean>,
        lastKnownLocation: MutableState<Location?>,
    ) : this(permissionRequestedThisRound, lastKnownLocation, context, locationPermission, 8)

    /** The document case 0 keeps in its second slot: "agreement", or another one such as "privacy". */
    var agreementType = "agreement"

    /**
     * The receiver is a SharingCommand in case 1 and a CoroutineScope in cases 4 and 7; the other
     * cases ignore it.
     */
    override suspend fun invoke(receiver: Any?) {
        when (caseIndex) {
            0 -> {
                val usageSetting = first as MutableState<AboutSetting?>
                val agreementSetting = second as MutableState<AboutSetting?>
                val loadError = third as MutableState<String?>
                val isLoading = fourth as MutableState<Boolean>
                try {
                    val response = RetrofitClient.apiService.getAboutSettings()
                    // A successful response with a null body is treated like a failed one and sets
                    // the fixed error text.
                    if (response.isSuccessful && response.body() != null) {
                        // Only the "usage" type and the requested agreementType are kept. A later entry of the
                        // same type replaces an earlier one.
                        for (setting in response.body()!!) {
                            if (setting.type == "usage") {
                                usageSetting.value = setting
                            } else if (setting.type == agreementType) {
                                agreementSetting.value = setting
                            }
                        }
                    } else {
                        loadError.value = "加载失败"
                    }
                } catch (e: Exception) {
                    // An exception without a message falls back to the same fixed text as a failed
                    // response.
                    loadError.value = e.message ?: "加载失败"
                }
                // Runs after success, failure and caught exceptions alike, so the loading
                // indicator is cleared on every path that returns normally.
                isLoading.value = false
            }

            1 -> {
                val upstream = second as Flow<Any?>
                val shared = third as MutableStateFlow<Any?>
                // Ordinal 0 is START and 2 is STOP_AND_RESET_REPLAY_CACHE; STOP (1) needs no
                // branch because collectLatest cancels the running collect as soon as any newer
                // command arrives.
                when ((receiver as SharingCommand).ordinal) {
                    0 -> upstream.collect(shared)
                    2 -> {
                        val initialValue = fourth
                        if (initialValue === noValueMarker) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                }
            }

            2 -> {
                val mode = first as SharingStarted
                val upstream = second as Flow<Any?>
                val shared = third as MutableStateFlow<Any?>
                // Eager sharing collects upstream at once and forever, ignoring subscriber counts.
                if (mode === FlowModes.eager) {
                    upstream.collect(shared)
                    return
                }
                if (mode !== FlowModes.onDemand) {
                    // Start and stop collecting upstream following the commands derived from the subscriber count
                    var commands: Flow<Any?> = mode.command(shared.subscriptionCount)
                    if (commands !is StateFlow) {
                        commands = FusedFlow(commands, FlowFusion.DEFAULT)
                    }
                    if (commands !is StateFlow) {
                        commands = if (commands is FusedFlow && commands.mode === FlowFusion.DEFAULT) {
                            commands
                        } else {
                            FusedFlow(commands, FlowFusion.DEFAULT)
                        }
                    }
                    // collectLatest cancels the case-1 task still handling the previous command
                    // before starting the next, so at most one upstream collection runs at a time.
                    commands.collectLatest(SuspendActionTask(upstream, shared, fourth, 1))
                    return
                }
                // Wait for the first subscriber before collecting upstream
                shared.subscriptionCount.first(CountCheck(2, 0, null))
                upstream.collect(shared)
            }

            3 -> {
                val locationPermission = first as PermissionState
                val onLocationFetched = second as ResultSink
                val uiState = third as State<*>
                val context = fourth as Context
                // Skips the lookup when permission is missing or a location is already stored, so
                // one fetch result is not overwritten by repeated runs.
                if (!locationPermission.status.isGranted ||
                    (uiState.value as HomeUiState).lastKnownLocation != null
                ) {
                    return
                }
                try {
                    // withTimeoutOrNull yields null after 8000 ms, and then the callback is not
                    // called.
                    val location = withTimeoutOrNull(8000L, LocationPermissionCoroutine(context, 1)) as Location?
                    if (location != null) onLocationFetched.accept(location)
                } catch (e: Exception) {
                }
            }

            4 -> {
                val scope = receiver as CoroutineScope
                val predictiveBackState = second as SeekableTransitionState<NavBackStackEntry>
                val targetEntry = third as NavBackStackEntry
                val state = fourth as Transition<*>
                // If the transition is not yet at the target entry it animates forward; otherwise
                // it is a cancelled back gesture and the fraction is animated back to 0.
                if (predictiveBackState.currentState != targetEntry) {
                    predictiveBackState.animateTo(targetEntry)
                } else {
                    val animationDuration = state.totalDurationNanos / 1_000_000L
                    val fraction = predictiveBackState.fraction
                    // The duration scales with the remaining fraction: a 300 ms transition
                    // (300_000_000 ns) at fraction 0.5 gives a 150 ms tween.
                    val spec = tween<Float>((predictiveBackState.fraction * animationDuration).toInt())
                    animate(
                        fraction,
                        0f,
                        animationSpec = spec,
                        block = FractionUpdater(scope, predictiveBackState, targetEntry),
                    )
                }
            }

            5 -> {
                // A disabled back handler ignores the event entirely.
                if (!(second as SwitchableBackHandler).enabled) {
                    return
                }
                val flag = ProgressDone()
                val handler = third as suspend (Any?) -> Any?
                val channel = (fourth as ProgressSource).channel
                // The handler must collect the flow it receives; the flag passed into the wrapper
                // is checked after the handler returns and an uncollected flow throws.
                handler(ProgressFlowOf(ReceiveFlow(channel, true), MarkCollected(flag, null)))
                if (!flag.collected) {
                    throw IllegalStateException("You must collect the progress flow")
                }
            }

            6 -> {
                val mutex = third as Mutex
                val input = fourth as suspend CoroutineScope.() -> Unit
                // Unlock sits in finally, so the lock is released even when coroutineScope throws or
                // is cancelled.
                mutex.lock()
                try {
                    coroutineScope(BackgroundTask(input, null, 6))
                } finally {
                    mutex.unlock(null)
                }
            }

            7 -> {
                val scope = receiver as CoroutineScope
                val blocking = second as BlockingCall
                val sink = third as CallResultSink
                // The receiver scope is passed into the IO task so that work running on the IO
                // dispatcher can still reach the caller's scope.
                withContext(
                    Dispatchers.IO,
                    IoTask(blocking, sink, scope, fourth as suspend CoroutineScope.() -> Unit, null),
                )
            }

            else -> {
                val permissionRequestedThisRound = first as MutableState<Boolean>
                val lastKnownLocation = second as MutableState<Location?>
                val context = third as Context
                val locationPermission = fourth as PermissionState
                // The permission request is launched at most once per round; the flag stays true
                // so later runs do not prompt again.
                if (!context.hasLocationPermission() && !permissionRequestedThisRound.value) {
                    permissionRequestedThisRound.value = true
                    locationPermission.launchPermissionRequest()
                }
                // The answer to a request just launched arrives later, so this run returns unless
                // permission was already granted; a later run fetches the location.
                if (!context.hasLocationPermission()) {
                    return
                }
                try {
                    // A timeout stores null, the same value that a thrown exception leaves behind.
                    lastKnownLocation.value =
                        withTimeoutOrNull(8000L, LocationPermissionCoroutine(context, 4)) as Location?
                } catch (e: Exception) {
                    lastKnownLocation.value = null
                }
            }
        }
    }

    private fun Context.hasLocationPermission(): Boolean {
        // Either fine or coarse location permission counts as enough.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }
}
