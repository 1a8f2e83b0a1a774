/*
 * Renders one of two Compose screens from a single holder whose ten slots are shared by both
 * screens under combined names. Each public constructor fixes the variant and packs its arguments
 * into those slots. invoke picks the content by variant and casts its receiver, and each content
 * function casts the slots back to the types its constructor stored. The login content reads and
 * writes MutableState objects that the caller owns, so the values outlive this holder's
 * recompositions, and it reports actions through the onLogin callback and the navigator. The
 * avatar content passes its launchers, requests and states to PhotoLauncher.launch, or closes the
 * sheet itself.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Content of two pages sharing one holder: variant 0 is the password login form,
 * variant 1 is the avatar source chooser of the personal info page.
 */
class PageContentLambda private constructor(
    val variant: Int,
    val focusManagerOrCameraLauncher: Any?,
    val onLoginOrContext: Any?,
    val navigatorOrCameraRequest: Any?,
    val errorOrCaptureState: MutableState<*>,
    val accountOrSheetVisible: MutableState<*>,
    val loadingOrCameraState: MutableState<*>,
    val passwordOrGalleryState: MutableState<*>,
    val passwordVisibleOrGalleryLauncher: Any?,
    val agreedOrGalleryRequest: Any?
) {
    /**
     * Fills the slots in primary-constructor order with variant 0. PasswordLoginContent must cast
     * each slot back to exactly these types, so changing the order here means changing those casts
     * too.
     */
    constructor(
        focusManager: FocusManager,
        onLogin: () -> Unit,
        navigator: LoginNavigator,
        errorMessage: MutableState<String?>,
        account: MutableState<String>,
        isLoading: MutableState<Boolean>,
        password: MutableState<String>,
        passwordVisible: MutableState<Boolean>,
        agreed: MutableState<Boolean>
    ) : this(
        0, focusManager, onLogin, navigator, errorMessage, account, isLoading, password,
        passwordVisible, agreed
    )

    /**
     * Stores variant 1, but not in parameter order: the gallery launcher and request go into the
     * last two slots, and the capture, sheet, camera and gallery states fill the four MutableState
     * slots. This matches the casts in AvatarSourceContent.
     */
    constructor(
        cameraLauncher: PhotoLauncher,
        context: Context,
        cameraRequest: PhotoRequest,
        galleryLauncher: PhotoLauncher,
        galleryRequest: PhotoRequest,
        captureState: MutableState<*>,
        sheetVisible: MutableState<Boolean>,
        cameraState: MutableState<*>,
        galleryState: MutableState<*>
    ) : this(
        1, cameraLauncher, context, cameraRequest, captureState, sheetVisible, cameraState,
        galleryState, galleryLauncher, galleryRequest
    )

    /**
     * The primary constructor is private and only the two constructors above call it, so variant
     * is always 0 or 1. The receiver must be PaddingValues for 0 and ColumnScope otherwise, or the
     * cast throws ClassCastException.
     */
    @Composable
    operator fun invoke(receiver: Any) {
        when (variant) {
            0 -> PasswordLoginContent(receiver as PaddingValues)
            else -> (receiver as ColumnScope).AvatarSourceContent()
        }
    }

    /**
     * The generic casts are unchecked, so only the MutableState part is checked here. A wrong
     * element type would fail later, when a value is read or written.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun PasswordLoginContent(values: PaddingValues) {
        val focusManager = focusManagerOrCameraLauncher as FocusManager
        val onLogin = onLoginOrContext as () -> Unit
        val navigator = navigatorOrCameraRequest as LoginNavigator
        val passwordVisible = passwordVisibleOrGalleryLauncher as MutableState<Boolean>
        val agreed = agreedOrGalleryRequest as MutableState<Boolean>
        val errorMessage = errorOrCaptureState as MutableState<String?>
        val account = accountOrSheetVisible as MutableState<String>
        val isLoading = loadingOrCameraState as MutableState<Boolean>
        val password = passwordOrGalleryState as MutableState<String>

        // The host's padding values are applied before the fixed 24dp margin, so the margin is
        // added inside the insets rather than replacing them.
        Column(
            modifier = Modifier.fillMaxSize().padding(values).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The error card appears only while errorMessage is non-null. Every edit to either
            // field sets it back to null, which hides the card on the next recomposition.
            if (errorMessage.value != null) {
                Card(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer
                    )
                ) {
                    Text(
                        text = errorMessage.value.orEmpty(),
                        modifier = Modifier.padding(16.dp),
                        color = MaterialTheme.colorScheme.onErrorContainer
                    )
                }
            }
            Text(
                text = "\u4f7f\u7528\u8d26\u53f7\u3001\u624b\u673a\u53f7\u6216\u90ae\u7bb1 + \u5bc6\u7801\u767b\u5f55",
                modifier = Modifier.padding(bottom = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp
            )
            // Both text fields are disabled while isLoading is true, so their input cannot change
            // during a login attempt.
            OutlinedTextField(
                value = account.value,
                onValueChange = {
                    account.value = it
                    errorMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading.value,
                label = PasswordLoginTexts.accountLabel,
                leadingIcon = PasswordLoginTexts.accountIcon,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                singleLine = true
            )
            Spacer(Modifier.height(16.dp))
            // The trailing icon toggles passwordVisible, and the same flag chooses the visual
            // transformation below.
            OutlinedTextField(
                value = password.value,
                onValueChange = {
                    password.value = it
                    errorMessage.value = null
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading.value,
                label = PasswordLoginTexts.passwordLabel,
                leadingIcon = PasswordLoginTexts.passwordIcon,
                trailingIcon = {
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        // The icon follows the flag: true shows the Visibility icon with plain
                        // text, and false shows VisibilityOff and masks each character.
                        Icon(
                            imageVector = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                            contentDescription = null
                        )
                    }
                },
                visualTransformation = if (passwordVisible.value) {
                    VisualTransformation.None
                } else {
                    PasswordVisualTransformation()
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    if (account.value.isNotBlank() && password.value.isNotBlank()) {
                        // Pressing Done first clears focus, then calls onLogin only when neither
                        // field is blank. For example, account "a" with password "  " clears focus
                        // but does not log in.
                        onLogin()
                    }
                }),
                singleLine = true
            )
            Spacer(Modifier.height(32.dp))
            // The row receives the current agreed flag, a setter that writes the new value back
            // into the shared state, and two link callbacks that forward to the navigator.
            AgreementRow(
                agreed.value,
                { agreed.value = it },
                { navigator.openUserAgreement() },
                { navigator.openPrivacyPolicy() }
            )
            Spacer(Modifier.height(16.dp))
            // The button is enabled only when not loading and both fields are non-blank. For
            // example, isLoading false, account "a" and password "x" enables it, while password "
            // " disables it. The 26dp corner radius is half the 52dp height, so the ends are fully
            // round.
            Button(
                onClick = { onLogin() },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = !isLoading.value && !account.value.isBlank() && !password.value.isBlank(),
                shape = RoundedCornerShape(26.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF2D2D2D),
                    contentColor = Color.White,
                    disabledContainerColor = Color.Gray,
                    disabledContentColor = Color.LightGray
                )
            ) {
                // While loading, a 24dp white spinner replaces the label inside the dark button.
                // The button is disabled in that state, so a second tap cannot call onLogin.
                if (isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text("登录")
                }
            }
            Spacer(Modifier.height(20.dp))
            // SpaceBetween places the code-login and forgot-password buttons at opposite edges.
            // Both are disabled while loading, so the navigator is not opened during a login
            // attempt.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                TextButton(
                    onClick = { navigator.openCodeLogin() },
                    enabled = !isLoading.value,
                    content = PasswordLoginTexts.codeLoginText
                )
                TextButton(
                    onClick = { navigator.openForgotPassword() },
                    enabled = !isLoading.value,
                    content = PasswordLoginTexts.forgotPasswordText
                )
            }
            Spacer(Modifier.height(32.dp))
            Text(
                text = "\u6e29\u99a8\u63d0\u793a\uff1a\u5fd8\u8bb0\u5bc6\u7801\u53ef\u901a\u8fc7\u90ae\u7bb1\u6216\u624b\u673a\u53f7\u9a8c\u8bc1\u7801\u91cd\u7f6e",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
        }
    }

    /**
     * The three states that are only passed on to the launchers stay as MutableState<*> with no
     * cast. sheetVisible is cast to Boolean because the cancel button writes to it directly.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun ColumnScope.AvatarSourceContent() {
        val cameraLauncher = focusManagerOrCameraLauncher as PhotoLauncher
        val context = onLoginOrContext as Context
        val cameraRequest = navigatorOrCameraRequest as PhotoRequest
        val galleryLauncher = passwordVisibleOrGalleryLauncher as PhotoLauncher
        val galleryRequest = agreedOrGalleryRequest as PhotoRequest
        val captureState = errorOrCaptureState
        val sheetVisible = accountOrSheetVisible as MutableState<Boolean>
        val cameraState = loadingOrCameraState
        val galleryState = passwordOrGalleryState

        // The inner column fills the width with side padding and 32dp at the bottom. It provides
        // the content's own layout, independent of the ColumnScope it is called in.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 32.dp)
        ) {
            Text(
                text = "\u9009\u62e9\u5934\u50cf",
                modifier = Modifier.padding(bottom = 20.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // A camera tap hands the context, capture state, camera request, sheet flag and camera
            // state to the camera launcher. What happens to the sheet afterwards is decided inside
            // launch.
            TextButton(
                onClick = {
                    cameraLauncher.launch(context, captureState, cameraRequest, sheetVisible, cameraState)
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                content = PersonalInfoTexts.takePhotoText
            )
            // The gallery path passes no context or capture state, only its request, the sheet
            // flag and the gallery state.
            TextButton(
                onClick = { galleryLauncher.launch(galleryRequest, sheetVisible, galleryState) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                content = PersonalInfoTexts.galleryText
            )
            // Cancel only sets sheetVisible to false. It launches nothing and leaves the capture,
            // camera and gallery states unchanged.
            OutlinedButton(
                onClick = { sheetVisible.value = false },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                content = PersonalInfoTexts.cancelText
            )
        }
    }
}
