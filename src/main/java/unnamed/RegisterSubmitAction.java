/*
 * The registration form's submit handler. invoke checks form fields held in Compose states in a
 * fixed order, writes the first failing check's message into the error state and stops. Only when
 * every check passes does it set loading and launch a RegisterTask in the given scope, handing it
 * the same state objects.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class RegisterSubmitAction implements Function0<Object> {
   public final CoroutineScope $scope;
   public final MutableState<String> $accountType$delegate;
   public final MutableState<String> $account$delegate;
   public final MutableState<String> $confirmPassword$delegate;
   public final MutableState<Boolean> $agreed$delegate;
   public final Context $context;
   public final Function0 $onRegisterSuccess;
   public final MutableState<String> $code$delegate;
   public final MutableState<String> $error$delegate;
   public final MutableState<String> $password$delegate;
   public final MutableState<Boolean> $loading$delegate;
   public final MutableState $registerState$delegate;

   public RegisterSubmitAction(CoroutineScope scope, MutableState account, MutableState code, MutableState accountType, MutableState error, MutableState password, MutableState confirmPassword, MutableState agreed, MutableState loading, Context context, Function0 onRegisterSuccess, MutableState registerState) {
      this.$scope = scope;
      this.$account$delegate = account;
      this.$code$delegate = code;
      this.$accountType$delegate = accountType;
      this.$error$delegate = error;
      this.$password$delegate = password;
      this.$confirmPassword$delegate = confirmPassword;
      this.$agreed$delegate = agreed;
      this.$loading$delegate = loading;
      this.$context = context;
      this.$onRegisterSuccess = onRegisterSuccess;
      this.$registerState$delegate = registerState;
   }

   @Override
   public final Object invoke() {
      // The account is trimmed before any check; a blank code or a blank trimmed account leads to
      // the fallback message at the end.
      String account = StringUtils.trim(this.$account$delegate.getValue()).toString();
      if (!StringUtils.isBlank(account) && !StringUtils.isBlank(this.$code$delegate.getValue())) {
         // The checks run in this order and each returns on failure: a code of at least 4
         // characters, a non-blank password, a password accepted by ValidationUtils (whose own
         // message is shown), a matching confirmation, then the agreement box. E.g. code "123"
         // stops at the first check even if the password is also empty.
         if (this.$code$delegate.getValue().length() < 4) {
            this.$error$delegate.setValue("\u9a8c\u8bc1\u7801\u957f\u5ea6\u4e0d\u6b63\u786e");
            return Unit.INSTANCE;
         } else if (StringUtils.isBlank(this.$password$delegate.getValue())) {
            this.$error$delegate.setValue("\u8bf7\u8bbe\u7f6e\u5bc6\u7801");
            return Unit.INSTANCE;
         } else if (!ValidationUtils.isPasswordValid(this.$password$delegate.getValue())) {
            this.$error$delegate.setValue(ValidationUtils.passwordError(this.$password$delegate.getValue()));
            return Unit.INSTANCE;
         } else if (!Intrinsics.areEqual(this.$password$delegate.getValue(), this.$confirmPassword$delegate.getValue())) {
            this.$error$delegate.setValue("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return Unit.INSTANCE;
         } else if (!(Boolean)this.$agreed$delegate.getValue()) {
            this.$error$delegate.setValue("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u7528\u6237\u534f\u8bae\u548c\u9690\u79c1\u653f\u7b56");
            return Unit.INSTANCE;
         } else {
            // The trimmed account is written back only if trimming changed it, e.g. " abc "
            // becomes "abc"; an unchanged value is not set again.
            if (!account.equals(this.$account$delegate.getValue())) {
               this.$account$delegate.setValue(account);
            }

            // loading is switched on before the task is launched; this method does not switch it
            // off.
            this.$loading$delegate.setValue(true);
            RegisterTask task = new RegisterTask(this.$context, this.$onRegisterSuccess, this.$accountType$delegate, this.$account$delegate, this.$password$delegate, this.$code$delegate, this.$registerState$delegate, this.$error$delegate, this.$loading$delegate, null);
            BuildersKt.launch(this.$scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
            return Unit.INSTANCE;
         }
      }

      // Reached when the account or the code is blank; the message depends on whether accountType
      // equals "email", and any other type gets the second text.
      this.$error$delegate.setValue(Intrinsics.areEqual(this.$accountType$delegate.getValue(), "email") ? "\u8bf7\u586b\u5199\u90ae\u7bb1\u548c\u9a8c\u8bc1\u7801" : "\u8bf7\u586b\u5199\u624b\u673a\u53f7\u548c\u9a8c\u8bc1\u7801");
      return Unit.INSTANCE;
   }
}
