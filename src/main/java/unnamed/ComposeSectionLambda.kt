/*
 * Draws one of two info sections chosen by kind: kind 0 is a row of equal-width favorite and share
 * buttons, and any other kind is a list item with an image, title, category tag, shortened
 * description, address and distance badge. The two constructors put different types into the same
 * generic fields, and Content casts them back by kind, so each field must be read under the kind
 * its constructor set. invoke takes the composer from its second argument and runs Content through
 * it, while InfoItemContent builds a kind 1 instance and calls Content directly.
 */
package unnamed

import android.content.Context
import android.location.Location
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.youzhinan.data.api.InfoDto

/**
 * Implements a three-argument function type so an instance can be passed as a function value;
 * invoke reads only the second argument.
 */
class ComposeSectionLambda : (Any?, Any?, Any?) -> Any? {
    /**
     * Set to 0 or 1 by the constructors; Content treats 0 as the button row and every other value
     * as the list item.
     */
    val kind: Int
    /**
     * Holds the title String for kind 1 and a State for kind 0, which is handed to
     * FavoriteToggleAction.
     */
    val primaryValue: Any?
    val secondaryValue: Any?
    val info: InfoDto
    /**
     * Holds the address String for kind 1 and the favorite MutableState for kind 0;
     * quaternaryValue likewise holds the user's location Pair or the second MutableState.
     */
    val tertiaryValue: Any?
    val quaternaryValue: Any?
    val imageUrl: String?

    constructor(imageUrl: String?, title: String, info: InfoDto, description: String?, address: String, location: Pair<*, *>?) {
        // List item layout: the description goes into secondaryValue, the address into
        // tertiaryValue and the location Pair into quaternaryValue.
        this.kind = 1
        this.imageUrl = imageUrl
        this.primaryValue = title
        this.info = info
        this.secondaryValue = description
        this.tertiaryValue = address
        this.quaternaryValue = location
    }

    /**
     * Button row layout: the Context goes into secondaryValue, and the two MutableStates go into
     * tertiaryValue and quaternaryValue.
     */
    constructor(state: State<*>, context: Context, info: InfoDto, isFavorited: MutableState<*>, secondaryState: MutableState<*>, shareText: String?) {
        this.kind = 0
        this.primaryValue = state
        this.secondaryValue = context
        this.info = info
        this.tertiaryValue = isFavorited
        this.quaternaryValue = secondaryState
        // The share text is stored in imageUrl, so Content reads it as name and passes it to
        // ShareAction.
        this.imageUrl = shareText
    }

    /** Draws the section through the composer that a slot lambda call hands in (p2). */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The composable lambda is called as a plain function with the composer and a changed
        // value of 0, so p2 must be a Composer or the cast throws.
        val content: @Composable () -> Unit = { Content() }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(p2 as Composer, 0)
        return Unit
    }

    @Composable
    fun Content(): Any {
        // Fields are copied into locals once, and each branch casts them to the types its
        // constructor stored.
        val i = this.kind
        val info = this.info
        val name = this.imageUrl
        val secondaryValue = this.secondaryValue
        val primaryValue = this.primaryValue

        when (i) {
            0 -> {
                val state = primaryValue as State<*>
                val context = secondaryValue as Context
                val isFavorited = tertiaryValue as MutableState<*>
                val secondaryState = quaternaryValue as MutableState<*>
                // The favorite state must hold a Boolean, or this cast throws; reading it during
                // composition makes the icon and label follow later changes.
                val isFavorite = isFavorited.value as Boolean

                val icon: ImageVector = if (isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
                val contentDescription = if (isFavorite) "已收藏" else "收藏"

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 收藏按钮 - 占一半宽度
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The action is rebuilt only when state, context or info changes;
                        // secondaryState and isFavorited are captured from the first composition
                        // that has those keys.
                        val onFavoriteClick = remember(state, context, info) {
                            FavoriteToggleAction(context, info, state, secondaryState, isFavorited)
                        }
                        // Both buttons share the same gray container and white content colors, and
                        // each Box has weight 1 so the two halves stay equal.
                        actionButtonLarge(
                            icon = icon,
                            text = contentDescription,
                            onClick = onFavoriteClick,
                            containerColor = Color(0xFF6B7280),
                            contentColor = Color.White
                        )
                    }

                    // 分享按钮 - 占一半宽度
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        val onShareClick = remember(info, name, context) {
                            // The name is the stored share text, which may be null; the constant
                            // argument is passed through unchanged.
                            ShareAction(context, info, name, 2)
                        }
                        actionButtonLarge(
                            icon = Icons.Default.Share,
                            text = "分享",
                            onClick = onShareClick,
                            containerColor = Color(0xFF6B7280),
                            contentColor = Color.White
                        )
                    }
                }
                // Returns here so the list item code below never runs for kind 0.
                return Unit
            }
            else -> {
                // A non-String title or address, or a location that is not a Pair, makes
                // these casts throw.
                val displayTitle = primaryValue as String
                // The description may be null, and a null or blank description skips its Text and
                // spacer below.
                val description = secondaryValue as String?
                val address = tertiaryValue as String
                val location = quaternaryValue as Pair<*, *>?

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 指定左侧展示图片
                    if (!name.isNullOrBlank()) {
                        // The image is shown only for a non-null, non-blank URL, cropped into an
                        // 80 dp square, and the title serves as its content description.
                        NetworkImage(
                            url = name,
                            contentDescription = displayTitle,
                            modifier = Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(0.dp))
                                .border(1.dp, Color.Black),
                            contentScale = ContentScale.Crop
                        )

                        // Both image branches end with the same 16 dp spacer, so the text column
                        // starts at the same x with or without an image.
                        Spacer(Modifier.width(16.dp))
                    } else {
                        // 无图片时显示默认背景
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .clip(RoundedCornerShape(0.dp))
                                .border(1.dp, Color(0xFF3D3D3D)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Placeholder icon drawn in the same dark gray as its border when
                            // there is no URL.
                            Icon(
                                imageVector = Icons.Default.Image,
                                contentDescription = "无图片",
                                tint = Color(0xFF3D3D3D)
                            )
                        }
                        Spacer(Modifier.width(16.dp))
                    }


                    // 添加一个列来包含社区名称、描述和地址
                    Column(
                        modifier = Modifier.weight(1f), // 占据剩余空间
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start

                    ) {
                        // 社区名称 (粗体)
                        Text(
                            text = displayTitle,
                            color = Color(0xFF2C2C2C),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        // 标签 - 使用 InfoTagContent
                        if (!info.category.isNullOrBlank()) {
                            // The category tag is drawn only when info.category is non-blank, and
                            // its 4 dp spacer is skipped along with it.
                            Surface(
                                shape = RoundedCornerShape(2.dp),
                                color = Color(0xFF3D3D3D)
                            ) {
                                InfoTagContent(
                                    info = info
                                )
                            }
                            Spacer(modifier = Modifier.height(4.dp))
                        }
                        if (!description.isNullOrBlank()) {
                            val maxLength = 50
                            // A 60-character description shows its first 50 characters plus "...",
                            // and one of exactly 50 shows unchanged; take counts UTF-16 chars.
                            val displayText = description.take(maxLength) + if (description.length > maxLength) "..." else ""
                            Text(
                                text = displayText,
                                color = ColorPalette.textSecondary,
                                style = MaterialTheme.typography.bodySmall
                            )
                            Spacer(modifier = Modifier.height(4.dp)) // 在描述和地址之间添加间距
                        }
                        // 合并的地址和距离行
                        val hasAddress = !address.isBlank()
                        // A distance needs both info coordinates and the user's location, and if
                        // any one is null the badge is left out.
                        val hasDistance = info.latitude != null &&
                                info.longitude != null &&
                                location != null

                        // When there is neither an address nor a distance, the whole row and its
                        // trailing 6 dp spacer are skipped.
                        if (hasAddress || hasDistance) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // 左边显示地址
                                if (hasAddress) {
                                    // With weight and fill = false the address takes no more width
                                    // than it needs and at most the space left, on a single line.
                                    Text(
                                        text = address,
                                        color = ColorPalette.textSecondary,
                                        style = MaterialTheme.typography.bodySmall,
                                        maxLines = 1,
                                        modifier = Modifier.weight(1f, fill = false)
                                    )
                                }

                                // 右边显示距离
                                if (hasDistance) {
                                    // 计算从当前位置到社区的距离
                                    val community = info
                                    // The first element of the Pair is read as latitude and the
                                    // second as longitude; a non-Number element throws here,
                                    // outside the try.
                                    val userLat = (location!!.first as Number).toDouble()
                                    val userLon = (location.second as Number).toDouble()

                                    // 使用Android原生方法计算距离（单位：米）
                                    val results = FloatArray(1)
                                    // Any exception from distanceBetween leaves the distance at 0
                                    // meters instead of ending composition.
                                    try {
                                        Location.distanceBetween(
                                            userLat, userLon,
                                            community.latitude!!, community.longitude!!,
                                            results
                                        )
                                    } catch (e: Exception) {
                                        results[0] = 0f
                                    }
                                    // results[0] holds the distance in meters as a Float and is
                                    // widened to Double for DistanceLabelContent.
                                    val distanceMeters = results[0].toDouble()

                                    if (hasAddress) {
                                        // The small gap is added only when an address sits to the
                                        // left of the badge.
                                        Spacer(modifier = Modifier.width(6.dp))
                                    }
                                    // The weighted spacer takes up the free width and pushes the
                                    // distance badge to the right end of the row.
                                    Spacer(modifier = Modifier.weight(1f))

                                    Surface(
                                        shape = RoundedCornerShape(3.dp),
                                        color = Color(0xFF2C2C2C)
                                    ) {
                                        // The distance is passed in meters, so any unit choice or
                                        // formatting is left to DistanceLabelContent.
                                        DistanceLabelContent(distanceMeters)
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(6.dp)) // 在第二行后添加间距
                        }
                    }

                }
            }
        }
        // The list item branch falls through to this return, so Content returns Unit for both
        // kinds.
        return Unit
    }
}

/** The info list item body (ComposeSectionLambda kind 1); [group] is the user's (lat, lng). */
@Composable
fun InfoItemContent(imageUrl: String?, title: String, dto: InfoDto, description: String?, fullAddress: String, group: Pair<*, *>?) {
    // Building a kind 1 instance and calling Content directly skips invoke and its composer cast.
    ComposeSectionLambda(imageUrl, title, dto, description, fullAddress, group).Content()
}
