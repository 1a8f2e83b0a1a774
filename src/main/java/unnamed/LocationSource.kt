package unnamed

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted

/** The location permission's state (accompanist), read as permissionStatus().isGranted(). */
@OptIn(ExperimentalPermissionsApi::class)
typealias LocationSource = PermissionState

@OptIn(ExperimentalPermissionsApi::class)
fun LocationSource.permissionStatus(): PermissionStatus = status

@OptIn(ExperimentalPermissionsApi::class)
fun PermissionStatus.isGranted(): Boolean = isGranted

/** The device's location as (latitude, longitude), or null when none can be had. */
suspend fun fetchCategoryGroup(context: android.content.Context): CategoryGroup? =
    LocationProvider.locate(context)?.let { CategoryGroup(it.latitude, it.longitude) }
