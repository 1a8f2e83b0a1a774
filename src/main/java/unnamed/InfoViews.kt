/*
 * Builds the home grid card and the small pieces it and the detail page share: the category tag,
 * the distance label and a large icon button. Distance comes from distanceTo, which measures from
 * the user's position to the item with Location.distanceBetween, and is then formatted by
 * formatDistance. The user's position lives in one module-wide state that rememberUserLocation
 * fills once and every caller reads.
 */
package unnamed

import android.location.Location
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.youzhinan.data.api.InfoDto

/** The category tag of an item, light text on the dark tag surface. */
@Composable
fun InfoTagContent(info: InfoDto) {
    // A null category prints an empty label; callers only draw it for a non-blank category.
    Text(
        text = info.category ?: "",
        color = Color.White,
        fontSize = 11.sp,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** A distance in metres as "850 m" or "1.2 km". */
fun formatDistance(metres: Double): String =
    if (metres < 1000) "${metres.toInt()} m" else String.format("%.1f km", metres / 1000)

/**
 * Draws formatDistance's text in white at 11 sp: under 1000 metres the value is truncated, so
 * 850.7 gives 850 m, and from 1000 on it is one decimal of kilometres, so 1234 gives 1.2 km.
 */
@Composable
fun DistanceLabelContent(metres: Double) {
    Text(
        text = formatDistance(metres),
        color = Color.White,
        fontSize = 11.sp,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** A full-width button with an icon and a label (the detail page's 收藏 / 分享). */
@Composable
fun actionButtonLarge(icon: ImageVector, text: String, onClick: () -> Unit, containerColor: Color, contentColor: Color) {
    // The colours come from the caller, so one button shape serves both a filled and a light
    // action.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = contentColor),
    ) {
        // No description because the text beside it already names the action.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(text, fontWeight = FontWeight.Medium)
    }
}

/** Metres from the user's (lat, lng) to the item, or null when either position is unknown. */
fun distanceTo(info: InfoDto, location: Pair<*, *>?): Double? {
    // The item's coordinates are checked first; a missing latitude or longitude returns null
    // before the user's position is looked at.
    val lat = info.latitude ?: return null
    val lng = info.longitude ?: return null
    // The pair is typed loosely; a null pair or any component that is not a Number gives null.
    val userLat = (location?.first as? Number)?.toDouble() ?: return null
    val userLng = (location.second as? Number)?.toDouble() ?: return null
    val results = FloatArray(1)
    // distanceBetween writes the distance in metres into results[0] and, with a one-element array,
    // nothing else.
    Location.distanceBetween(userLat, userLng, lat, lng, results)
    return results[0].toDouble()
}

/**
 * The home grid card body: the image (or a placeholder), the name in at most [nameMaxLines]
 * lines, the category and, with the user's location, the distance.
 */
@Composable
fun InfoCardContent(imageUrl: String?, name: String, dto: InfoDto, location: Pair<Double, Double>?, nameMaxLines: Int) {
    Column(Modifier.fillMaxWidth()) {
        // A blank URL gets the same square placeholder as a missing one, so every card keeps a 1:1
        // image area.
        if (!imageUrl.isNullOrBlank()) {
            NetworkImage(
                url = imageUrl,
                contentDescription = name,
                modifier = Modifier.fillMaxWidth().aspectRatio(1f),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(Modifier.fillMaxWidth().aspectRatio(1f).border(1.dp, Color(0xFFE0E0E0)), contentAlignment = Alignment.Center) {
                Icon(Icons.Default.Image, contentDescription = "无图片", tint = Color(0xFF9E9E9E))
            }
        }
        Column(Modifier.padding(6.dp)) {
            Text(
                text = name,
                color = Color(0xFF2C2C2C),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
                maxLines = nameMaxLines,
                overflow = TextOverflow.Ellipsis,
            )
            // The category line is skipped when blank, so cards without one are shorter.
            if (!dto.category.isNullOrBlank()) {
                Text(dto.category, color = ColorPalette.textSecondary, fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            // Null when either position is unknown, which hides the distance badge, e.g. before
            // location permission is granted.
            val metres = distanceTo(dto, location)
            if (metres != null) {
                Spacer(Modifier.height(2.dp))
                Surface(shape = RoundedCornerShape(3.dp), color = Color(0xFF2C2C2C)) {
                    DistanceLabelContent(metres)
                }
            }
        }
    }
}

/** The last location LocationProvider found for the lists, shared by the pages. */
private val userLocation = mutableStateOf<Pair<Double, Double>?>(null)

/** The user's (lat, lng) once [granted]; looked up once and then shared. */
@Composable
fun rememberUserLocation(granted: Boolean?): Pair<Double, Double>? {
    val context = LocalContext.current
    // Keyed on granted, so the lookup runs again when permission changes, such as from null to
    // true after the dialog.
    LaunchedEffect(granted) {
        // Skips the lookup once any caller has stored a position; a failed lookup leaves null, so
        // a later run of this effect tries again.
        if (granted == true && userLocation.value == null) {
            // Writing the shared state recomposes every page that called this function.
            LocationProvider.locate(context)?.let { userLocation.value = Pair(it.latitude, it.longitude) }
        }
    }
    // Reading the state here subscribes the caller, so it recomposes once the position arrives.
    return userLocation.value
}
