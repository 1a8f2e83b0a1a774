/*
 * Request bodies that Gson serializes to JSON for the ApiService calls, one class per endpoint.
 */
package com.example.youzhinan.data.api

/** account: phone, e-mail or username. */
data class LoginRequest(val account: String, val password: String)

data class CodeLoginRequest(val account: String, val code: String)

/** account: an e-mail address or a phone number; the code goes there. */
data class SendCodeRequest(val account: String)

/**
 * Both register forms send agreedToTerms alongside the code that sendCode delivered.
 */
data class EmailRegisterRequest(val email: String, val password: String, val code: String, val agreedToTerms: Boolean)

data class SmsRegisterRequest(val phone: String, val password: String, val code: String, val agreedToTerms: Boolean)

data class ResetPasswordRequest(val email: String, val newPassword: String, val code: String)

/**
 * The SMS reset calls the new password password, where the e-mail form says newPassword.
 */
data class SmsResetPasswordRequest(val phone: String, val password: String, val code: String)

/** Either the old password or an e-mail code proves the change. */
data class ChangePasswordRequest(val oldPassword: String?, val code: String?, val newPassword: String)

/**
 * Gson leaves null fields out of the JSON by default, so a null here omits that field.
 */
data class UpdateProfileRequest(val nickName: String?, val phone: String?, val avatarUrl: String?)

data class AiChatRequest(val message: String, val images: List<String>?)

data class BindAiModelRequest(val provider: String, val apiKey: String, val model: String?)

data class SendMessageRequest(val content: String)

/**
 * images is non-null: send an empty list when there are none.
 */
data class SubmissionRequest(
    val storeName: String,
    val province: String?,
    val city: String?,
    val district: String?,
    val address: String?,
    val description: String?,
    val contact: String?,
    val remark: String?,
    val images: List<String>,
)
