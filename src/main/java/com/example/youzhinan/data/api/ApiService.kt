/*
 * Declares the backend's HTTP endpoints for Retrofit, which RetrofitClient turns into a working
 * ApiService bound to ApiConfig.BASE_URL. Every call is a suspend function returning Retrofit's
 * Response, so an HTTP error status comes back as a non-successful Response rather than an
 * exception, while a network failure throws. Paths have no leading slash, so they resolve under
 * the base URL's own path. Replies come in several shapes: the ApiResponse envelope,
 * LoginResponse, or a bare list or object, and callers must read each one the way its return type
 * says.
 */
package com.example.youzhinan.data.api

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's endpoints. Calls marked "auth" need the token that RetrofitClient sends. */
interface ApiService {
    // Account
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Signs in with a code from sendCode instead of a password; the reply has the same shape as
     * login.
     */
    @POST("api/auth/code-login")
    suspend fun codeLogin(@Body request: CodeLoginRequest): Response<LoginResponse>

    /**
     * Only the envelope matters here: data is typed Any, so success is read from code and message.
     */
    @POST("api/auth/send-code")
    suspend fun sendCode(@Body request: SendCodeRequest): Response<ApiResponse<Any>>

    /**
     * A successful registration answers like a login, so the caller gets a token and a user at
     * once; smsRegister answers the same way.
     */
    @POST("api/auth/register")
    suspend fun register(@Body request: EmailRegisterRequest): Response<LoginResponse>

    @POST("api/auth/sms-register")
    suspend fun smsRegister(@Body request: SmsRegisterRequest): Response<LoginResponse>

    /**
     * Reset by e-mail code; the SMS variant below names its new-password field password, not
     * newPassword.
     */
    @POST("api/auth/reset-password")
    suspend fun resetPassword(@Body request: ResetPasswordRequest): Response<ApiResponse<Any>>

    @POST("api/auth/sms-reset-password")
    suspend fun smsResetPassword(@Body request: SmsResetPasswordRequest): Response<ApiResponse<Any>>

    // User (auth)
    @GET("api/user/{id}")
    suspend fun getUserInfo(@Path("id") id: Int): Response<ApiResponse<UserInfo>>

    @PUT("api/user/profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): Response<ApiResponse<UserInfo>>

    @PUT("api/user/password")
    suspend fun changePassword(@Body request: ChangePasswordRequest): Response<ApiResponse<Any>>

    // Information
    /** sort: "latest" (新发现) or "rating" (高评分); with lat/lng, the items nearest first. */
    @GET("api/info")
    suspend fun getInfoList(
        @Query("sort") sort: String? = null,
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
    ): Response<List<InfoDto>>

    /**
     * A bare InfoDto with no envelope: success here is judged by the HTTP status alone, since
     * there is no business code.
     */
    @GET("api/info/{id}")
    suspend fun getInfoById(@Path("id") id: Int): Response<InfoDto>

    /**
     * One call brings the region tree, the categories and an info list together.
     */
    @GET("api/search-data")
    suspend fun getSearchData(): Response<SearchData>

    // Messages (auth)
    @GET("api/messages/user/{userId}")
    suspend fun getMessages(
        @Path("userId") userId: Int,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
    ): Response<MessagesListResponse>

    @GET("api/messages/user/{userId}/unread-count")
    suspend fun getUnreadCount(@Path("userId") userId: Int): Response<ApiResponse<Int>>

    @PUT("api/messages/{id}/read")
    suspend fun markMessageRead(@Path("id") messageId: Int): Response<ApiResponse<Any>>

    // AI chat
    @GET("api/ai/quick-questions")
    suspend fun getQuickQuestions(): Response<ApiResponse<List<QuickQuestion>>>

    @POST("api/ai/chat")
    suspend fun aiChat(@Body request: AiChatRequest): Response<ApiResponse<AiChatReply>>

    /**
     * GET, POST and DELETE on the same path read, bind and unbind the user's own model.
     */
    @GET("api/ai/model")
    suspend fun getAiModel(): Response<ApiResponse<AiModelStatus>>

    @POST("api/ai/model")
    suspend fun bindAiModel(@Body request: BindAiModelRequest): Response<ApiResponse<AiModelStatus>>

    @DELETE("api/ai/model")
    suspend fun unbindAiModel(): Response<ApiResponse<Any>>

    // Customer service (auth)
    @GET("api/customer-service/messages")
    suspend fun getCustomerServiceMessages(): Response<ApiResponse<List<CustomerServiceMessage>>>

    /**
     * The reply's text may sit in any of SendMessageData's fields.
     */
    @POST("api/customer-service/messages")
    suspend fun sendCustomerServiceMessage(@Body request: SendMessageRequest): Response<ApiResponse<SendMessageData>>

    @DELETE("api/customer-service/messages")
    suspend fun clearCustomerServiceMessages(): Response<ApiResponse<Any>>

    // Submissions (auth)
    @GET("api/submissions")
    suspend fun getSubmissions(): Response<ApiResponse<List<SubmissionItem>>>

    @POST("api/submissions")
    suspend fun createSubmission(@Body request: SubmissionRequest): Response<ApiResponse<SubmissionItem>>

    @DELETE("api/submissions/{id}")
    suspend fun deleteSubmission(@Path("id") id: Int): Response<ApiResponse<Any>>

    // App
    @GET("api/about-settings")
    suspend fun getAboutSettings(): Response<List<AboutSetting>>

    @GET("api/app/update")
    suspend fun checkUpdate(@Query("versionCode") versionCode: Int): Response<ApiResponse<UpdateInfo>>

    @Multipart
    @POST("api/upload/image")
    suspend fun uploadImage(@Part image: MultipartBody.Part): Response<UploadResponse>
}
