/*
 * Holds the app's version constants, the update check and the about page's pieces. checkUpdate
 * sends the version code to the backend and turns the answer into one text. AboutCards loads the
 * backend's about settings once and lists them under the app card and any update text passed in.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.youzhinan.data.api.AboutSetting
import com.example.youzhinan.data.api.RetrofitClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The installed version, as the version page shows it (v1.0.0). */
const val APP_VERSION_NAME = "1.0.0"
/**
 * This number is what the backend's update check receives; the version name is only shown.
 */
const val APP_VERSION_CODE = 1

/**
 * Asks the backend whether a newer version exists and emits one hint text: it contains "强制更新"
 * for a forced update and "普通更新" for an optional one; otherwise it says why there is none.
 */
fun checkUpdate(): Flow<String?> = flow {
    // Every outcome, including a caught exception, becomes a string, so a failed request still
    // ends in one emitted text.
    val message = try {
        val response = RetrofitClient.apiService.checkUpdate(APP_VERSION_CODE)
        val info = response.body()?.data
        // A forced update is tested first, and forceUpdate without hasUpdate counts as up to date.
        // For example, latestVersion "1.2.0" with both flags set gives "发现强制更新：v1.2.0，" followed
        // by the description, or nothing after the comma when the description is null.
        when {
            // Retrofit leaves body null on a non-2xx response, so both kinds of failure land here.
            !response.isSuccessful || info == null -> "检查更新失败：" + ErrorMessages.fromResponse(response, "服务器错误")
            info.hasUpdate && info.forceUpdate -> "发现强制更新：v${info.latestVersion}，${info.description.orEmpty()}"
            info.hasUpdate -> "发现普通更新：v${info.latestVersion}，${info.description.orEmpty()}"
            else -> "当前已是最新版本 v$APP_VERSION_NAME"
        }
    } catch (e: Exception) {
        "检查更新失败：" + ErrorMessages.fromException(e, e.message ?: "网络异常")
    }
    emit(message)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AboutTopBar() {
    TopAppBar(title = { Text("关于我们") })
}

/** Title of the forced-update dialog. */
@Composable
fun UpdateDialogTitle() {
    Text("版本更新")
}

/**
 * The about cards: the app and its version, the texts the backend keeps (agreement, privacy,
 * usage), and the last update-check message, which a tap dismisses.
 */
@Composable
fun AboutCards(innerPadding: PaddingValues, message: String?, updateTextValue: () -> Unit) {
    // produceState has no keys, so the settings load once per entry into composition. The list
    // stays empty while loading and after any failure, leaving only the app card and the update
    // text.
    val settings by produceState<List<AboutSetting>>(emptyList()) {
        value = try {
            RetrofitClient.apiService.getAboutSettings().body() ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(Color(0xFFF5F5F5))
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        AboutSection("有指南", "版本 v$APP_VERSION_NAME")
        if (message != null) {
            Column(Modifier.clickable(onClick = updateTextValue)) {
                AboutSection("检查更新", message)
            }
        }
        // A setting without a title is labelled with its type.
        settings.forEach { AboutSection(it.title ?: it.type, it.content.orEmpty()) }
    }
}
