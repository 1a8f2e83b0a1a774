package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view models that take the app's Context: [kind] 2 is the submit page's ImageUploader;
 * other kinds build the requested class through its (Context) constructor (e.g. HomeViewModel).
 */
class ViewModelFactory(private val appContext: Context, private val kind: Int) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        2 -> ImageUploader(appContext) as T
        else -> modelClass.getConstructor(Context::class.java).newInstance(appContext)
    }
}
