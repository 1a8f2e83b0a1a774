package unnamed

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

/** A runtime permission's state (accompanist): `status.isGranted`, `launchPermissionRequest()`. */
@OptIn(ExperimentalPermissionsApi::class)
typealias PickerState = PermissionState
