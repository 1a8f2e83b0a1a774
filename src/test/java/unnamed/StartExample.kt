/*
 * Starts BackendStub, points the app at it and launches MainActivity, then prints every text on
 * the first screen and saves a PNG picture of it to target/start.png. It runs as a test so that
 * the run command in its doc comment can start it.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.BackendStub
import java.io.File

/**
 * The start (README): the backend stand-in, the app pointed at it, MainActivity launched; prints the
 * text on screen and saves a picture of it to target/start.png.
 * Run: mvn -q -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    /**
     * The backend is started in init because there is no rule for it, and that runs before the
     * compose rule launches the activity.
     */
    init {
        BackendStub.start()
        System.setProperty("api.base.url", BackendStub.baseUrl())
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        // The unmerged tree is searched so that text inside merged nodes is listed piece by piece.
        val texts = rule.onAllNodes(SemanticsMatcher("has text") { it.config.getOrNull(SemanticsProperties.Text) != null }, useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text].map { t -> t.text } }
        println("On screen: " + texts.joinToString(" | "))
        val file = File("target/start.png")
        val view = rule.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so the whole window is drawn into it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Quality 100 has no effect on PNG, which is lossless.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved " + file.absolutePath)
    }
}
