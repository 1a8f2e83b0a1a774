/*
 * Keeps favourites as one JSON array under one SharedPreferences key. Every operation loads the
 * whole list and writes the whole list back. toggle and remove are built on load and save.
 */
package unnamed

import android.content.Context
import com.example.youzhinan.data.api.InfoDto
import com.google.gson.Gson

/** The local favourites store: the favourite info items as a JSON list in SharedPreferences. */
object FavoritesStore {
    private const val PREFS = "favorites"
    private const val KEY = "favorite_list"

    @JvmField
    val gson = Gson()

    /** The stored favourites, newest first; an empty list when none or unreadable. */
    @JvmStatic
    fun load(context: Context): List<InfoDto> {
        // A missing key means no favourites yet.
        val json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return emptyList()
        return try {
            // Unparseable JSON and a JSON null both give an empty list, so callers never see a
            // failure.
            gson.fromJson<List<InfoDto>>(json, InfoDtoListTypeToken().type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    @JvmStatic
    fun save(context: Context, list: List<InfoDto>) {
        // apply updates the preferences in memory at once and writes the file in the background,
        // so a following load already sees the new list.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, gson.toJson(list)).apply()
    }

    @JvmStatic
    fun isFavorite(context: Context, id: Int): Boolean = load(context).any { it.id == id }

    /** Adds the item, or removes it when already stored; true when it is a favourite afterwards. */
    @JvmStatic
    fun toggle(context: Context, info: InfoDto): Boolean {
        val list = load(context)
        // Matching is by id only. A stored item is removed, and a new one is put first, e.g. [A,
        // B] plus C gives [C, A, B], which keeps the list newest first.
        return if (list.any { it.id == info.id }) {
            save(context, list.filterNot { it.id == info.id })
            false
        } else {
            save(context, listOf(info) + list)
            true
        }
    }

    /** Removes the item with [id] and returns the list left. */
    @JvmStatic
    fun remove(context: Context, id: Int): List<InfoDto> {
        // An id that is not stored leaves the list as it is, though it is still saved.
        val list = load(context).filterNot { it.id == id }
        save(context, list)
        return list
    }
}
