/*
 * Resolves the backend's address and turns stored image paths into full URLs; BASE_URL is
 * recomputed on every read, so a changed system property applies at once.
 */
package com.example.youzhinan.data.api

object ApiConfig {
    /** The backend's base URL (ending in "/"); the system property api.base.url points it elsewhere. */
    val BASE_URL: String
        get() = System.getProperty("api.base.url", "https://www.backend.example/").let { if (it.endsWith("/")) it else "$it/" }

    /** A stored relative image path as a full URL; full URLs pass through, blank gives null. */
    @JvmStatic
    fun getFullImageUrl(path: String?): String? = when {
        path.isNullOrBlank() -> null
        // Otherwise "/img/a.png" loses its leading slash and is appended to BASE_URL, which always
        // ends in one.
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> BASE_URL + path.trimStart('/')
    }
}
