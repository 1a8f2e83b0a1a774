/*
 * Renders one of two composable bodies from a single function object, picking one by kind, and
 * shares a set of MutableState fields with the action objects it starts. Kind 0 is a password
 * change form: message cards, three masked fields and a submit button that hands all the states to
 * PasswordChangeSubmit. Kind 1 is an edit/save icon button in which errorMessage holds a Boolean
 * edit flag and saving goes through ProfileSaveAction. The public constructors fix the types of
 * host, extra and dependency, which the content lambdas later cast back. Compose calls invoke with
 * the scope, composer and change flags, and invoke forwards them to the chosen body.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

// In the personal-info variant (kind 1) the state fields hold that page's own values.
class PasswordChangeContent private constructor(
    val kind: Int,
    val viewModel: UserRepository,
    val errorMessage: MutableState<Any?>,
    val successMessage: MutableState<Any?>,
    val oldPassword: MutableState<Any?>,
    val submitting: MutableState<Any?>,
    val newPassword: MutableState<Any?>,
    val confirmPassword: MutableState<Any?>,
    val host: Any,
    val extra: Any,
    val dependency: Any,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Kind 0 constructor. Host must be a FocusManager, extra an AIChatSettingsViewModel and
     * dependency a NavHostController, because the content lambda casts them back to those
     * types.
     */
    constructor(
        host: FocusManager,
        viewModel: UserRepository,
        extra: AIChatSettingsViewModel,
        dependency: NavHostController,
        errorMessage: MutableState<Any?>,
        successMessage: MutableState<Any?>,
        oldPassword: MutableState<Any?>,
        submitting: MutableState<Any?>,
        newPassword: MutableState<Any?>,
        confirmPassword: MutableState<Any?>,
    ) : this(
        0,
        viewModel,
        errorMessage,
        successMessage,
        oldPassword,
        submitting,
        newPassword,
        confirmPassword,
        host,
        extra,
        dependency,
    )

    /**
     * Kind 1 constructor. Host must be a Context, and extra and dependency are handed to the row
     * content as state and state1. errorMessage must hold a Boolean because PersonalInfoRowContent
     * casts it.
     */
    constructor(
        viewModel: UserRepository,
        host: Context,
        errorMessage: MutableState<Any?>,
        successMessage: MutableState<Any?>,
        oldPassword: MutableState<Any?>,
        submitting: MutableState<Any?>,
        newPassword: MutableState<Any?>,
        confirmPassword: MutableState<Any?>,
        extra: MutableState<*>,
        dependency: MutableState<*>,
    ) : this(
        1,
        viewModel,
        errorMessage,
        successMessage,
        oldPassword,
        submitting,
        newPassword,
        confirmPassword,
        host,
        extra,
        dependency,
    )

    // Composable body for this kind, run with the composer handed to invoke.
    private val content =
        when (kind) {
            // The lambda is chosen once per instance from kind, and any kind other than 0 takes
            // the row variant. Its casts run only at composition, so a mismatched host type fails
            // then, not here.
            0 -> asComposableLambda(
                -276412609,
                true,
                @Composable { values: PaddingValues ->
                    ChangePasswordContent(
                        values = values,
                        focusManager = host as FocusManager,
                        host = extra as AIChatSettingsViewModel,
                        dependency = dependency as NavHostController,
                    )
                },
            )
            else -> asComposableLambda(
                819577454,
                true,
                @Composable { scope: RowScope ->
                    PersonalInfoRowContent(
                        scope = scope,
                        context = host as Context,
                        state = extra as MutableState<*>,
                        state1 = dependency as MutableState<*>,
                    )
                },
            )
        }

    /**
     * For kind 0, first must be PaddingValues and for kind 1 a RowScope. Composer must be a
     * Composer and changed an Int, or the casts throw.
     */
    override operator fun invoke(
        first: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        content.invoke(first, composer as Composer, changed as Int)
        return Unit
    }

    @Composable
    private fun ChangePasswordContent(
        values: PaddingValues,
        focusManager: FocusManager,
        host: AIChatSettingsViewModel,
        dependency: NavHostController,
    ) {
        // Scaffold padding from values is applied first, then a fixed 24dp inset inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(values)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The card shows only for a non-null message, which must then be a String or the cast
            // throws.
            if (errorMessage.value != null) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                    ),
                ) {
                    Text(text = errorMessage.value as String)
                }
            }
            if (successMessage.value != null) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                    ),
                ) {
                    Text(text = successMessage.value as String)
                }
            }
            // Each edit clears both messages, so an old error or success notice never stays beside
            // changed input. All fields are disabled while submitting is true.
            OutlinedTextField(
                value = oldPassword.value as String,
                onValueChange = {
                    oldPassword.value = it
                    errorMessage.value = null
                    successMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !(submitting.value as Boolean),
                label = ChangePasswordSingletons.oldPasswordLabel,
                leadingIcon = ChangePasswordSingletons.oldPasswordIcon,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(20.dp))
            OutlinedTextField(
                value = newPassword.value as String,
                onValueChange = {
                    newPassword.value = it
                    errorMessage.value = null
                    successMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !(submitting.value as Boolean),
                label = ChangePasswordSingletons.newPasswordLabel,
                leadingIcon = ChangePasswordSingletons.newPasswordIcon,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next,
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(20.dp))
            // Only this last field uses ImeAction.Done. Its action clears focus, whereas the first
            // two move on with Next.
            OutlinedTextField(
                value = confirmPassword.value as String,
                onValueChange = {
                    confirmPassword.value = it
                    errorMessage.value = null
                    successMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !(submitting.value as Boolean),
                label = ChangePasswordSingletons.confirmPasswordLabel,
                leadingIcon = ChangePasswordSingletons.confirmPasswordIcon,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                ),
                singleLine = true,
            )
            Spacer(Modifier.height(32.dp))
            // Each click builds a fresh PasswordChangeSubmit over the shared states and runs it at
            // once. The button is disabled while submitting is true, so a second tap cannot start
            // during one in flight.
            Button(
                onClick = {
                    PasswordChangeSubmit(
                        viewModel,
                        oldPassword,
                        newPassword,
                        confirmPassword,
                        errorMessage,
                        submitting,
                        successMessage,
                        host,
                        dependency,
                    )()
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !(submitting.value as Boolean),
            ) {
                // A 24dp spinner replaces the label while submitting is true.
                if (submitting.value as Boolean) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    Text("修改密码")
                }
            }
            Spacer(Modifier.height(16.dp))
            Text(
                "温馨提示：",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            Spacer(Modifier.height(8.dp))
            // This hint is static text; PasswordChangeSubmit checks the 6-character minimum.
            Text(
                "• 密码长度不少于 6 位\n• 请确保记住新密码\n• 修改成功后需要重新登录",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        }
    }

    @Composable
    private fun PersonalInfoRowContent(
        scope: RowScope,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
    ) {
        // Here errorMessage is the edit-mode flag. When it is true, a check button saves through
        // ProfileSaveAction with the shared states, the Context and both extra states. When it is
        // false, an edit button is shown instead.
        if (errorMessage.value as Boolean) {
            IconButton(
                onClick = {
                    ProfileSaveAction(
                        viewModel,
                        successMessage,
                        oldPassword,
                        submitting,
                        newPassword,
                        confirmPassword,
                        state,
                        context,
                        errorMessage,
                        state1,
                        1,
                    )()
                },
            ) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
        } else {
            // Tapping edit only sets the flag to true, and the next recomposition swaps in the
            // check button.
            IconButton(
                onClick = { errorMessage.value = true },
                content = PersonalInfoSingletons.editButtonContent,
            )
        }
    }
}

/**
 * The block is a composable lambda literal, which the Compose compiler already turns into a
 * ComposableLambda with its own key; wrapping it once more would hand the outer lambda a block of
 * the wrong arity.
 */
@Suppress("UNUSED_PARAMETER")
private fun asComposableLambda(key: Int, tracked: Boolean, block: Any): androidx.compose.runtime.internal.ComposableLambda =
    block as androidx.compose.runtime.internal.ComposableLambda
