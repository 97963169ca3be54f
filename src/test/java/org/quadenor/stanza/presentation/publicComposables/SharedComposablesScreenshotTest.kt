/*
 * Builds a bare ComponentActivity under a plain Application, so none of the app's own start-up
 * runs. It checks that every drawable, three raw tones and the RobotoSlab font load. It then
 * composes a column of shared composables inside StanzaTheme and lets the main looper run. The
 * decor view is drawn into a bitmap, saved as a PNG and searched for exact colours.
 */
package org.quadenor.stanza.presentation.publicComposables

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.core.content.res.ResourcesCompat
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.OwnerModel
import org.quadenor.stanza.domain.models.PublisherModel
import org.quadenor.stanza.presentation.publicComposables.rows.CollectionRow
import org.quadenor.stanza.presentation.ui.theme.PrimaryLight
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.ui.theme.StanzaTheme
import org.quadenor.stanza.presentation.utils.BookRow
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class, qualifiers = "w360dp-h900dp-xhdpi")
class SharedComposablesScreenshotTest {

    /** The app's resources load, and the theme, font, placeholders and shared composables draw; the screenshot goes to target/. */
    @Test
    fun resourcesLoadAndSharedComposablesDraw() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Reflection over R.drawable's fields loads every drawable id; a null fails with the
        // field's name as the message.
        R.drawable::class.java.fields.forEach { assertNotNull(it.name, activity.getDrawable(it.getInt(null))) }
        // MediaPlayer.create opens a tone as a file descriptor, which needs it stored uncompressed.
        listOf(R.raw.a, R.raw.c_sharp, R.raw.g_sharp).forEach { assertTrue(activity.resources.openRawResourceFd(it).length > 1000) }
        assertNotNull(ResourcesCompat.getFont(activity, R.font.roboto_slab))

        activity.setContent {
            // The check below looks for PrimaryLight, which this theme call must supply to the
            // filled button.
            StanzaTheme(false) {
                Column {
                    TopNavBar(title = "Recent Prints", isMainActivity = false, onNavFromTopBar = {})
                    StanzaTextField(label = "Email", value = "", isError = true, errorMessage = "Enter your e-mail")
                    SecureTextField(text = "secret", labelText = "Password", onValueChange = {})
                    VisibilityButton({}, true, "Private Collection", "Only you can see this collection.",
                        R.drawable.baseline_visibility_off_24, R.drawable.outline_visibility_off_24)
                    PrimaryFilledButton(text = "Submit", onClick = {})
                    OutLineButton(onClick = {}, buttonText = "Create a new collection")
                    Text("Stanza in RobotoSlab", fontFamily = RobotoSlab)
                    Row {
                        listOf(R.drawable.baseline_search_24, R.drawable.baseline_share_24, R.drawable.google_logo,
                            R.drawable.sharpflat, R.drawable.gal_pdf).forEach {
                            // Color.Unspecified leaves each drawable's own colours untinted, which
                            // the pixel check on the search icon relies on.
                            Icon(painterResource(it), contentDescription = null, tint = Color.Unspecified)
                        }
                    }
                    FakeLoadingRow()
                    // These are sample rows with fixed data; their empty lambdas make them inert.
                    BookRow(BookModel(12, 12, "hymnal.png", 1, listOf(PublisherModel(1, "Hymn House", "publisher")),
                        "Amazing Grace Hymnal", 12, 1998, false, null, true), {}, { _, _ -> }, "grace", false)
                    CollectionRow(CollectionsModel("c.png", "", 2, OwnerModel("u1", "Ann"), "u1", 1, "Sunday Set", null,
                        "private", false, null), {}, { _, _ -> }, true, "", false)
                }
            }
        }
        // Runs the main looper for one second of its clock so composition, layout and drawing
        // finish before the capture.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val view = activity.window.decorView
        // The bitmap is sized from the decor view, which has its laid-out size only after the
        // looper has run.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and opening the stream needs target/ to
        // exist there.
        File("target/shared-composables.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Samples every second column of every second row and needs an exact ARGB match, so any
        // area at least two pixels wide and tall is hit.
        fun shows(argb: Int) = (0 until bitmap.height step 2).any { y -> (0 until bitmap.width step 2).any { x -> bitmap.getPixel(x, y) == argb } }
        // The filled button takes the theme's primary colour, and the search placeholder its own.
        assertTrue(shows(PrimaryLight.toArgb()))
        val search = android.graphics.BitmapFactory.decodeResource(activity.resources, R.drawable.baseline_search_24)
        // The reference is the icon's own pixel at its middle column, fourth row down, decoded
        // from the same resource; it must appear somewhere in the capture.
        assertTrue(shows(search.getPixel(search.width / 2, 4)))
    }
}
