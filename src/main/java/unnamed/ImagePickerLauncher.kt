package unnamed

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/** The image picker (ActivityResultContracts.GetContent): launched with a MIME type, it gives the picked Uri. */
typealias ImagePickerLauncher = ManagedActivityResultLauncher<String, Uri?>
