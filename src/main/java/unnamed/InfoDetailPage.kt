/*
 * Shows one item in detail: InfoDetailPage keeps its own states, a keyed effect runs loadInfo to
 * fill them from the API, and the body picks error, spinner or content from what loadInfo wrote.
 * Content rows use DetailLine, which hides empty values, and 去导航 hands the item to openNavigation,
 * which builds a geo URI for a map app. A second effect turns any text put in the message state
 * into a toast and clears it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.example.youzhinan.data.api.InfoDto
import com.example.youzhinan.data.api.RetrofitClient

/** Loads the item [infoId] into [info]; a missing id or a failed load sets [errorMessage]. */
private suspend fun loadInfo(
    context: Context,
    infoId: Int?,
    info: MutableState<InfoDto?>,
    isFavorited: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
) {
    // A null id never reaches the API; the error alone makes the page show LoadErrorContent, and
    // loading is cleared because the page starts it as true.
    if (infoId == null) {
        errorMessage.value = "信息不存在"
        loading.value = false
        return
    }
    // Clearing the old error first lets a retry leave the error view; info keeps any earlier item
    // while this load runs.
    loading.value = true
    errorMessage.value = null
    try {
        val response = RetrofitClient.apiService.getInfoById(infoId)
        val body = response.body()
        // A success code with no body counts as a failure, the same as an error code.
        if (response.isSuccessful && body != null) {
            info.value = body
            // The favourite flag is read from FavoritesStore only after the item arrives, using
            // the item's own id rather than infoId.
            isFavorited.value = FavoritesStore.isFavorite(context, body.id)
        } else {
            // parseErrorMessage gets a fallback built from the status code, e.g. a 404 reply gives
            // 加载失败：404 as the fallback.
            errorMessage.value = response.parseErrorMessage("加载失败：" + response.code())
        }
    } catch (e: Exception) {
        // Any exception, network or parsing, becomes a message through ErrorMessages with 加载失败 as
        // the fallback.
        errorMessage.value = ErrorMessages.fromException(e, "加载失败")
    }
    // Reached on every path after the id check, so the flag never stays set once a load ends.
    loading.value = false
}

/** Opens a map app at the item's position ("去导航"). */
private fun openNavigation(context: Context, info: InfoDto) {
    // The label prefers storeName, then title, then empty, and is URI-encoded so spaces and
    // brackets don't break the query.
    val name = Uri.encode(info.storeName ?: info.title ?: "")
    val uri = if (info.latitude != null && info.longitude != null) {
        // With both coordinates the map is centred there and a pin labelled with the name is asked
        // for, e.g. 31.2 and 121.5 with name Cafe give geo:31.2,121.5?q=31.2,121.5(Cafe).
        Uri.parse("geo:${info.latitude},${info.longitude}?q=${info.latitude},${info.longitude}($name)")
    } else {
        // Without coordinates the map searches the address text instead: province, city, district
        // and address joined with no separator, skipping nulls.
        Uri.parse("geo:0,0?q=" + Uri.encode(listOfNotNull(info.province, info.city, info.district, info.address).joinToString("")))
    }
    try {
        // NEW_TASK lets the intent start from a context that may not be an Activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        // Reached when no installed app handles geo URIs, among other failures; the user gets a
        // toast instead of a crash.
        Toast.makeText(context, "未找到地图应用", Toast.LENGTH_SHORT).show()
    }
}

@Composable
private fun DetailLine(label: String, value: String?) {
    // Null, empty or blank values draw nothing, so the address row disappears when all four parts
    // are null and joinToString gives an empty string.
    if (value.isNullOrBlank()) return
    Text("$label：$value", color = ColorPalette.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
}

/**
 * The info detail page (route detail/{infoId}): image, title, category, description, address,
 * hours and phone; 收藏 / 分享 (ComposeSectionLambda kind 0) and 去导航. A failed load shows
 * LoadErrorContent, whose 重试 loads again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InfoDetailPage(navController: NavHostController, infoId: Int?) {
    val context = LocalContext.current
    // All page state is held here and survives recomposition but not leaving the screen; loadInfo
    // and ComposeSectionLambda write into these same objects.
    val info = remember { mutableStateOf<InfoDto?>(null) }
    val isFavorited = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    // Starts true, matching the first load that the effect begins right away.
    val loading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // Only its change matters: LoadErrorContent receives it, and any new value restarts the load
    // effect below.
    val retryKey = remember { mutableStateOf(0) }

    // Keyed on the id and the retry counter, so a new id or a retry cancels the running load and
    // starts another.
    LaunchedEffect(infoId, retryKey.value) {
        loadInfo(context, infoId, info, isFavorited, loading, errorMessage)
    }
    // Keyed on the message text: a new text shows a toast, and setting it back to null lets the
    // same text show again later.
    LaunchedEffect(message.value) {
        message.value?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            // Writing null restarts this effect with null, which does nothing.
            message.value = null
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("详情", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White),
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).background(Color(0xFFF5F5F5)).verticalScroll(rememberScrollState()),
        ) {
            // Read once into a local so the branches below see a single non-null value after the
            // check.
            val current = info.value
            when {
                // The error takes precedence over any item still held from an earlier load.
                errorMessage.value != null -> LoadErrorContent(Color(0xFF2C2C2C), errorMessage, loading, retryKey)
                // No error and no item yet means a load is pending, so a spinner is shown; the
                // loading flag itself is not consulted here.
                current == null -> Box(Modifier.fillMaxWidth().padding(48.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(0xFF2C2C2C))
                }
                else -> {
                    // Falls back from storeName to title to 无标题 so the header is never empty.
                    val title = current.storeName ?: current.title ?: "无标题"
                    // The first of images wins; imageUrl is used when images is null or empty, and
                    // no image box is drawn when neither is set.
                    val image = current.images?.firstOrNull() ?: current.imageUrl
                    if (!image.isNullOrBlank()) {
                        NetworkImage(url = image, contentDescription = title, modifier = Modifier.fillMaxWidth().height(220.dp), contentScale = ContentScale.Crop)
                    }
                    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Text(title, color = Color(0xFF2C2C2C), fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        // The tag surface is drawn only with a non-blank category, since
                        // InfoTagContent would otherwise print an empty label.
                        if (!current.category.isNullOrBlank()) {
                            Surface(shape = RoundedCornerShape(2.dp), color = Color(0xFF3D3D3D)) {
                                InfoTagContent(info = current)
                            }
                        }
                        // description wins over content; a blank result hides the paragraph.
                        val description = current.description ?: current.content
                        if (!description.isNullOrBlank()) {
                            Text(description, color = Color(0xFF333333), style = MaterialTheme.typography.bodyMedium)
                        }
                        // Parts are joined with spaces here, unlike the unseparated search text
                        // openNavigation builds.
                        DetailLine("地址", listOfNotNull(current.province, current.city, current.district, current.address).joinToString(" "))
                        DetailLine("营业时间", current.businessHours)
                        DetailLine("电话", current.phone)
                        Spacer(Modifier.height(4.dp))
                        // Passes current, the item captured in this composition, so navigation
                        // uses what is on screen.
                        Button(
                            onClick = { openNavigation(context, current) },
                            shape = RoundedCornerShape(16.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2C2C2C)),
                        ) {
                            PageSlotLambda(15).invoke(this, currentComposer, 0)
                        }
                    }
                    // Gets the info and favourite states plus message, so its buttons can update
                    // the item and the flag and raise toasts through the message effect above.
                    ComposeSectionLambda(info, context, current, isFavorited, message, null).Content()
                }
            }
        }
    }
}
