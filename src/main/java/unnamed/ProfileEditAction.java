/*
 * Function0 click handler whose stored fields are cast to different types depending on mode. Mode
 * 0 sets two states, then launches a request in the AI chat settings view model's scope with
 * success and failure callbacks. Mode 1 either requests camera permissions or, once they are
 * granted, makes a cache file URI and launches the picture launcher with it. Any other mode
 * validates the phone number, then launches a bind-or-send-code task.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelKt;

import com.google.accompanist.permissions.MultiplePermissionsState;

import java.io.File;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

// Click actions of several screens, selected by mode: unbinding the AI model,
// taking an avatar photo and checking a phone number before sending it a code.
public final class ProfileEditAction implements Function0 {
    /**
     * Only 0 and 1 have their own branches; every other value runs the phone branch.
     */
    public final int mode;
    public final Object source;
    public final MutableState phoneNumber;
    public final MutableState errorText;
    public final MutableState busyState;
    public final Object extra;
    public final Object callback;

    /**
     * This form takes mode explicitly; in mode 0, phoneNumber, errorText and busyState are simply
     * handed on to the callbacks.
     */
    public ProfileEditAction(Object source, MutableState phoneNumber,
                             MutableState errorText, MutableState busyState,
                             MutableState extra, MutableState callback, int mode) {
        this.mode = mode;
        this.source = source;
        this.phoneNumber = phoneNumber;
        this.errorText = errorText;
        this.busyState = busyState;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * This form always sets mode 1 and stores the context in extra and the launcher in callback,
     * matching the casts in that branch.
     */
    public ProfileEditAction(MultiplePermissionsState source, Context extra, MutableState phoneNumber,
                             ActivityResultLauncher callback, MutableState errorText, MutableState busyState) {
        this.mode = 1;
        this.source = source;
        this.extra = extra;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.errorText = errorText;
        this.busyState = busyState;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                AIChatSettingsViewModel aIChatSettingsViewModel = (AIChatSettingsViewModel) source;
                MutableState mutableState = (MutableState) extra;
                MutableState mutableState2 = (MutableState) callback;
                // Both states are set before the launch, so they change before any result arrives.
                phoneNumber.setValue(Boolean.TRUE);
                mutableState.setValue(Boolean.FALSE);
                // Each callback gets the states it updates; the coroutine runs in the view model's
                // scope, so it is cancelled when the view model is cleared.
                FavoriteToggleAction function1 = new FavoriteToggleAction(phoneNumber, errorText, busyState, mutableState, mutableState2);
                ResetStatesAction function0 = new ResetStatesAction(phoneNumber, errorText, busyState, 1);
                BuildersKt.launch(ViewModelKt.getViewModelScope(aIChatSettingsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiChatSuspendLambda(0, aIChatSettingsViewModel, function0, function1));
                return Unit.INSTANCE;
            }
            case 1: {
                MultiplePermissionsState cameraPermissions = (MultiplePermissionsState) source;
                Context context = (Context) extra;
                ActivityResultLauncher takePictureLauncher = (ActivityResultLauncher) callback;
                // In this mode errorText holds a Boolean, and each click resets it to false.
                errorText.setValue(Boolean.FALSE);
                // Without every camera permission, busyState becomes true and the permission
                // dialog is shown; no picture is taken on that click.
                if (!cameraPermissions.getAllPermissionsGranted()) {
                    busyState.setValue(Boolean.TRUE);
                    cameraPermissions.launchMultiplePermissionRequest();
                } else {
                    busyState.setValue(Boolean.FALSE);
                    // For example, at a millisecond time of 1000 the file is
                    // avatar_capture_1000.jpg in the cache directory, so only two clicks in the
                    // same millisecond would share a name.
                    File file = new File(context.getCacheDir(), "avatar_capture_" + System.currentTimeMillis() + ".jpg");
                    // The authority is the package name plus .fileprovider, and it must match a
                    // declared FileProvider, or getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    // The URI is stored before the launch, so it is already set when a result
                    // comes back.
                    phoneNumber.setValue(uri);
                    takePictureLauncher.launch(uri);
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) source;
                MutableState mutableState = (MutableState) extra;
                MutableState mutableState2 = (MutableState) callback;
                // A blank number gets the first message, and the pattern runs only on text that is
                // not blank.
                if (StringUtils.isBlank((String) phoneNumber.getValue())) {
                    errorText.setValue("请输入手机号");
                } else if (!Pattern.compile("^1[3-9]\\d{9}$").matcher((String) phoneNumber.getValue()).matches()) {
                    errorText.setValue("请输入有效的手机号");
                } else {
                    // busyState is set to true before the launch, so it is already set when the
                    // task starts.
                    busyState.setValue(Boolean.TRUE);
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BindOrSendCodeTask(phoneNumber, mutableState, mutableState2, errorText, busyState, null));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
