/*
 * Click handler with three behaviours selected by kind, each reading and writing Compose
 * MutableStates and then launching a coroutine. Kind 0 checks an API key and starts a bind task on
 * the ChatViewModel's scope, with callbacks that settle the loading, error and message states.
 * Kind 1 shows a password-changed message, clears three fields, writes false to the last state and
 * launches a logout task. The default kind validates an email address or phone number and starts a
 * verification-code task. The same fields mean different things per kind.
 */
package unnamed;

import android.util.Patterns;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavHostController;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class FormValidationAction implements Function0<Object> {
    /**
     * In the default branch this state holds the email or phone entered, not an API key, and in
     * kind 1 it receives the success message.
     */
    public final MutableState apiKeyState;
    /**
     * A ChatViewModel for kind 0 and a CoroutineScope for the other kinds.
     */
    public final Object scope;
    public final MutableState messageState;
    public final MutableState errorState;
    public final MutableState loadingState;
    public final MutableState visibleState;
    /**
     * The model-id state for kind 0, a NavHostController for kind 1, and the countdown state
     * otherwise.
     */
    public final Object owner;
    public final int kind;

    public FormValidationAction(Object scope,
                                MutableState apiKeyState,
                                MutableState messageState,
                                MutableState errorState,
                                MutableState loadingState,
                                MutableState visibleState,
                                Object owner, int kind) {
        this.scope = scope;
        this.apiKeyState = apiKeyState;
        this.messageState = messageState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.visibleState = visibleState;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj = this.scope;
        Object owner = this.owner;
        MutableState apiKeyState = this.apiKeyState;
        MutableState messageState = this.messageState;
        MutableState errorState = this.errorState;
        MutableState loadingState = this.loadingState;
        MutableState visibleState = this.visibleState;
        switch (kind) {
            case 0:
                {
                    ChatViewModel viewModel = (ChatViewModel) obj;
                    State modelState = (MutableState) owner;
                    // A blank key sets a prompt in messageState, writes false to errorState and
                    // returns before anything loads or launches.
                    if (StringUtils.isBlank((String) apiKeyState.getValue())) {
                        messageState.setValue("请输入 API Key");
                        errorState.setValue(false);
                        return unit;
                    }
                    // Loading is set before launch, and both callbacks receive the loading, error
                    // and message states so they can reset them when the task ends.
                    loadingState.setValue(true);
                    String channel = (String) visibleState.getValue();
                    String apiKey = (String) apiKeyState.getValue();
                    String modelId = (String) modelState.getValue();
                    // A blank model id becomes null, so the task never receives an empty or
                    // whitespace-only id.
                    String model = StringUtils.isBlank(modelId) ? null : modelId;
                    ShareAction onSuccess = new ShareAction(loadingState, errorState, messageState);
                    ErrorCallback onFailure = new ErrorCallback(loadingState, errorState, messageState, 0);

                    BuildersKt.launch(
                        ViewModelKt.getViewModelScope(viewModel),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new BindOrSendCodeTask(channel, apiKey, model, viewModel, onSuccess, onFailure, null, 0)
                    );
                    return unit;
                }

            case 1:
                {
                    CoroutineScope scopeOwner = (CoroutineScope) obj;
                    NavHostController pageState = (NavHostController) owner;
                    // apiKeyState receives the success message. The next three states are cleared
                    // to "" and visibleState is set to false, then the logout task runs on the
                    // given scope with the nav controller.
                    apiKeyState.setValue("密码修改成功，请重新登录");
                    messageState.setValue("");
                    errorState.setValue("");
                    loadingState.setValue("");
                    visibleState.setValue(false);
                    BuildersKt.launch(scopeOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PasswordChangeLogout(pageState, null, 1));
                    return unit;
                }
            default:
                {
                    CoroutineScope cs = (CoroutineScope) obj;
                    MutableState countdown = (MutableState) owner;
                    // The value is trimmed first, so input made only of spaces counts as blank.
                    String value = StringUtils.trim((String) apiKeyState.getValue()).toString();
                    if (StringUtils.isBlank(value)) {
                        // The prompt follows the mode in messageState: "email" asks for an email
                        // address, and any other value is treated as phone.
                        errorState.setValue(Intrinsics.areEqual((String) messageState.getValue(), "email") ? "请输入邮箱地址" : "请输入手机号");
                        return unit;
                    }
                    if (Intrinsics.areEqual((String) messageState.getValue(), "email")) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                            errorState.setValue("请输入有效的邮箱地址");
                            return unit;
                        }
                    } else {
                        // A phone number must be 11 digits: 1, then 3 to 9, then nine more digits.
                        // For example, "13812345678" passes and "12812345678" fails on its second
                        // digit. The pattern is compiled on every call.
                        Pattern pattern = Pattern.compile("^1[3-9]\\d{9}$");
                        if (!pattern.matcher(value).matches()) {
                            errorState.setValue("请输入有效的手机号（11位数字，以1开头）");
                            return unit;
                        }
                    }
                    if (!value.equals((String) apiKeyState.getValue())) {
                        apiKeyState.setValue(value);
                    }
                    // Loading is set before the verification task starts. The task receives the
                    // mode, contact, visibility, countdown, error and loading states to update.
                    loadingState.setValue(true);
                    BuildersKt.launch(
                            cs,
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new VerificationCodeTask(messageState, apiKeyState, visibleState, countdown, errorState, loadingState, null)
                    );
                    return unit;
                }
        }
    }
}
