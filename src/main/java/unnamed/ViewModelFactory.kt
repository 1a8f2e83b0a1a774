/*
 * Supplies view models through ViewModelProvider. create never looks at the requested class: it
 * always builds an ImageUploader over the stored context and casts it unchecked to T, so callers
 * must ask for ImageUploader or a supertype of it.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the ImageUploader, the view model that takes the app's Context, for the submit and AI chat
 * pages; both pass [kind] 2.
 */
class ViewModelFactory(private val appContext: Context, @Suppress("unused") private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ImageUploader(appContext) as T
}
