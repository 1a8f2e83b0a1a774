/*
 * Data classes that Gson fills from the backend's JSON replies, one per reply shape in ApiService.
 * Field names match the JSON keys except where SerializedName maps them. Gson builds these without
 * calling the Kotlin constructor, so a non-null type is no guarantee that the key was present.
 */
package com.example.youzhinan.data.api

import com.google.gson.annotations.SerializedName

/** The backend's usual envelope: a business code (0 or 200 = success), a message and the payload. */
data class ApiResponse<T>(val code: Int, val message: String?, val data: T?)

/**
 * points is a Double, so a value like 12.5 parses without loss.
 */
data class UserInfo(
    val id: Int,
    val username: String,
    val nickName: String?,
    val avatarUrl: String?,
    val phone: String?,
    val email: String?,
    val points: Double,
)

data class AuthData(val token: String, val userInfo: UserInfo)

/**
 * The same envelope as ApiResponse, but with data fixed to AuthData.
 */
data class LoginResponse(val code: Int, val message: String?, val data: AuthData?)

/**
 * An item may carry both an images list and a single imageUrl; every field but id is nullable.
 */
data class InfoDto(
    val id: Int,
    val storeName: String?,
    val title: String?,
    val category: String?,
    val description: String?,
    val content: String?,
    val images: List<String>?,
    val imageUrl: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val address: String?,
    val businessHours: String?,
    val phone: String?,
    val latitude: Double?,
    val longitude: Double?,
)

/** A region with its sub-regions: province -> cities -> districts. */
data class Region(val name: String, val children: List<Region>?)

data class SearchData(val provinces: List<Region>, val categories: List<String>, val infoList: List<InfoDto>)

data class MessageItem(
    val id: Int,
    val title: String?,
    val type: String,
    val content: String,
    val createdAt: String,
    val isRead: Boolean,
)

/**
 * unreadCount sits beside data, not inside it, unlike in the ApiResponse envelope.
 */
data class MessagesListResponse(val code: Int, val message: String?, val data: List<MessageItem>?, val unreadCount: Int?)

/**
 * Both text and questionText are nullable, so neither can be relied on alone.
 */
data class QuickQuestion(val id: Int, val text: String?, val questionText: String?, val keyword: String?)

data class AiChatReply(val reply: String)

data class AiModelStatus(val bound: Boolean, val provider: String?, val model: String?)

/**
 * isAutoReply is an Int flag, not a Boolean; createdAt may be null.
 */
data class CustomerServiceMessage(
    val id: Int,
    val senderType: String,
    val content: String,
    val isAutoReply: Int,
    val createdAt: String?,
)

/** Reply to a customer-service send; the server names its reply field in several ways. */
data class SendMessageData(
    @SerializedName("auto_reply") val autoReply: String?,
    @SerializedName("autoReply") val autoReplyCamel: String?,
    val reply: String?,
    val replyContent: String?,
    val content: String?,
    val message: SendMessageNestedMessage?,
)

/**
 * The form used when the reply arrives nested under message.
 */
data class SendMessageNestedMessage(val content: String?, val autoReply: String?)

data class SubmissionItem(
    val id: Int,
    val storeName: String,
    val province: String?,
    val city: String?,
    val district: String?,
    val address: String?,
    val description: String?,
    val contact: String?,
    val remark: String?,
    val images: List<String>?,
    val status: String,
    val createdAt: String?,
)

data class AboutSetting(val type: String, val title: String?, val content: String?)

data class UpdateInfo(val hasUpdate: Boolean, val forceUpdate: Boolean, val latestVersion: String?, val description: String?)

/**
 * Both path forms can be null; success says whether the upload took.
 */
data class UploadData(val imagePath: String?, val fullUrl: String?, val success: Boolean)

/** Upload reply, either nested under data or flat. */
data class UploadResponse(val data: UploadData?, val imagePath: String?, val fullUrl: String?, val success: Boolean?)
