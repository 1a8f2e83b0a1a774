package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.youzhinan.data.api.SubmissionItem

/** A status's label and colour: pending orange, approved green, rejected red, others grey. */
private fun statusLabel(status: String): Pair<String, Color> = when (status) {
    "pending" -> "待审核" to Color(0xFFFF9800)
    "approved" -> "已通过" to Color(0xFF4CAF50)
    "rejected" -> "未通过" to Color(0xFFF44336)
    else -> status to Color.Gray
}

/** One row of "my submissions": its first image, store name, region and status; [onClick] deletes a pending one. */
@Composable
fun SubmissionListItem(submission: SubmissionItem, onClick: () -> Any?) {
    val (label, color) = statusLabel(submission.status)
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    ) {
        SubmissionListItem(submission.images?.firstOrNull(), submission, { onClick() }, color, label)(this)
    }
}

/**
 * My submissions: the user's entries (SubmissionListItem rows deleting through SubmissionItemClick), reloaded whenever the page
 * is shown; the top bar's + opens the submit page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun MySubmissionsPage(navController: NavHostController, viewModel: SubmissionsViewModel = viewModel()) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(Unit) { viewModel.refresh() }
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { ComposableLambda2(1)() },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
                    }
                },
                actions = {
                    IconButton(onClick = { navController.navigate("submit") }) { ComposableLambda2(2)() }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color(0xFF2D2D2D)),
            )
        },
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding).background(Color(0xFFF7F7F7))) {
            val submissions = state.submissions
            when {
                submissions.isNotEmpty() -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    items(
                        count = submissions.size,
                        key = { index -> KeyFunctions(8).invoke(submissions[index]) },
                    ) { index ->
                        val item = submissions[index]
                        SubmissionListItem(item, remember(viewModel, item, context) { SubmissionItemClick(viewModel, item, context) })
                    }
                }
                state.isLoading -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                else -> Column(
                    Modifier.align(Alignment.Center).padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(state.errorMessage ?: "暂无投稿", color = Color.Gray, fontSize = 14.sp)
                    Spacer(Modifier.height(16.dp))
                    Button(onClick = { navController.navigate("submit") }, content = PageSlotLambda(22) as @Composable RowScope.() -> Unit)
                }
            }
        }
    }
}
