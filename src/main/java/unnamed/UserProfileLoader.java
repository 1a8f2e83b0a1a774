/*
 * Coroutine body that fills profile fields from the login State. It sends the user to the login
 * screen when the state is logged out or has no user info. The SharedPreferences file "UserInfo"
 * supplies an avatar URL that overrides the one in userInfo, and a phone number used when userInfo
 * has none. create copies every captured value into a fresh instance with the given continuation
 * and stores the scope. invoke runs the body once, synchronously, and returns Unit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import com.example.youzhinan.data.api.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UserProfileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Assigned by create and not read by invokeSuspend.
     */
    public Object scope;
    public final NavHostController navController;
    public final Context context;
    public final State userInfoState;
    public final MutableState nickNameState;
    public final MutableState usernameState;
    public final MutableState avatarState;
    public final MutableState phoneState;

    public UserProfileLoader(NavHostController navController, Context context, State userInfoState, MutableState nickNameState, MutableState usernameState, MutableState avatarState, MutableState phoneState, Continuation continuation) {
        super(2, continuation);
        this.navController = navController;
        this.context = context;
        this.userInfoState = userInfoState;
        this.nickNameState = nickNameState;
        this.usernameState = usernameState;
        this.avatarState = avatarState;
        this.phoneState = phoneState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        UserProfileLoader coroutine = new UserProfileLoader(this.navController, this.context, this.userInfoState, this.nickNameState, this.usernameState, this.avatarState, this.phoneState, continuation);
        coroutine.scope = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        UserProfileLoader coroutine = (UserProfileLoader) this.create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        State userInfoState = this.userInfoState;
        boolean loggedIn = ((LoginState) userInfoState.getValue()).isLoggedIn;
        NavHostController navController = this.navController;
        Unit unit = Unit.INSTANCE;
        // Logged out, or logged in with null userInfo, both lead to navigateToLogin, and no
        // profile state is written in either case.
        if (!loggedIn) {
            LoginNavigationKt.navigateToLogin(navController);
            return unit;
        }
        UserInfo userInfo = ((LoginState) userInfoState.getValue()).userInfo;
        if (userInfo == null) {
            LoginNavigationKt.navigateToLogin(navController);
            return unit;
        }
        // Mode 0 opens the file as private to the app.
        SharedPreferences preferences = this.context.getSharedPreferences("UserInfo", 0);
        String nickName = userInfo.getNickName();
        String phoneValue = "";
        // A null nickname is shown as an empty string.
        this.nickNameState.setValue(nickName == null ? "" : nickName);
        this.usernameState.setValue(userInfo.getUsername());
        String avatarUrl = preferences.getString("avatarUrl", null);
        // A stored avatarUrl wins, and the userInfo value is used only when the preference is
        // absent.
        this.avatarState.setValue(avatarUrl == null ? userInfo.getAvatarUrl() : avatarUrl);
        String phone = userInfo.getPhone();
        // The userInfo phone is used first, and only when it is null is the stored "phone" read,
        // with "" as its default. If that also comes back null, phoneValue stays "". For example,
        // a null phone with nothing stored yields "".
        if (phone != null || (phone = preferences.getString("phone", "")) != null) {
            phoneValue = phone;
        }
        this.phoneState.setValue(phoneValue);
        return unit;
    }
}
