/*
 * Runs collection creation end to end. It signs in a subscribed user, opens My Library's sort menu
 * and walks the name, cover, visibility and songs pages by their texts. It then checks the
 * server's stored collection, its song list and the cover image's pixels. toNamePage is the shared
 * entry and pauses frames, so each later step needs settle() or waitUntil to move the UI on. act
 * reaches controls that have no text by invoking a semantics action on a node directly.
 */
package org.quadenor.stanza.presentation.createCollection

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.quadenor.stanza.testing.AppRunner
import org.quadenor.stanza.testing.AppStart
import org.quadenor.stanza.testing.Screen
import org.quadenor.stanza.testing.json
import org.quadenor.stanza.testing.pauseFrames
import org.quadenor.stanza.testing.read
import org.quadenor.stanza.testing.settle
import org.quadenor.stanza.testing.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** C1 from the start: My Library's menu, then name, cover creator (a colour, or a picked photo moved and cropped), visibility and songs; the server holds the collection. */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CreateCollectionJobTest {
    private val app = AppStart()

    @After fun stop() = app.stop()

    /**
     * By default the node is the last one Screen.nodes() lists with that action. settle() lets the
     * result draw while frames are paused.
     */
    private fun act(action: androidx.compose.ui.semantics.SemanticsPropertyKey<androidx.compose.ui.semantics.AccessibilityAction<() -> Boolean>>,
                    node: androidx.compose.ui.semantics.SemanticsNode = Screen.nodes().last { action in it.second.config }.second) {
        // The !! throws if the node lists the action with no handler set.
        node.config[action].action!!.invoke()
        settle()
    }

    /**
     * Returns the activity, which the photo test uses for its cache directory and activity
     * results.
     */
    private fun toNamePage() = app.signInSubscribed().get().also {
        pauseFrames()
        Screen.tap("My Library")
        waitUntil("My Library") { "sort" in Screen.texts() }
        Screen.tap("sort")
        waitUntil("the menu") { "Create Collection" in Screen.texts() }
        Screen.click("Create Collection")
        waitUntil("the name page") { "Collection Name" in Screen.texts() }
    }

    @Test
    fun aCollectionMadeInTheCoverCreatorIsSavedWithItsSongs() {
        toNamePage()
        // A name of one space must count as blank, so Next stays on the name page and the cover
        // creator's Photo label never shows.
        Screen.type("Collection Name", " ")
        settle()
        Screen.click("Next")
        settle()
        assertEquals("a blank name goes no further", false, "Photo" in Screen.texts())

        Screen.type("Collection Name", "Evening Hymns")
        settle()
        Screen.click("Next")
        waitUntil("the cover creator") { "Title and Border" in Screen.texts() }
        Screen.click("Color")
        waitUntil("the colour picker") { "Palette" in Screen.texts() }
        // The first element of the last node is its root, taken here as the colour sheet's window.
        val sheet = Screen.nodes().last().first
        // Clickable leaf nodes in that root are the swatches; the index picks the fourth in the
        // order Screen.nodes() lists them.
        val red = Screen.nodes().filter { it.first == sheet && SemanticsActions.OnClick in it.second.config && it.second.children.isEmpty() }[3]
        act(SemanticsActions.OnClick, red.second) // the palette's swatches carry no text: the fourth is red
        // Dismiss closes the sheet through its own semantics action.
        act(SemanticsActions.Dismiss)
        Screen.click("Black")
        settle()
        Screen.click("Next")
        waitUntil("the visibility page") { "Public Collection" in Screen.texts() }
        Screen.click("Public Collection")
        settle()
        Screen.click("next")
        waitUntil("the songs page") { "Lantern Light" in Screen.texts() }
        settle() // the pager stops
        Screen.tapEndOf("Evening Prayer")
        Screen.tapEndOf("Lantern Light")
        settle()
        Screen.tapEndOf("Back") // save
        // The wait also needs the name page gone, so a save that stays on the form cannot pass.
        waitUntil("the new collection's song list") { Screen.texts().let { "Evening Hymns" in it && "Evening Prayer" in it && "Collection Name" !in it } }

        // single fails the test if no collection, or more than one, has this title.
        val saved = app.json("collections").asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Evening Hymns" }
        val songs = app.json("collections/${saved["id"]}").asJsonObject["songs"].asJsonArray.map { it.asJsonObject["title"].asString }
        // Visibility comes first, then the song titles in the order the server returns them.
        assertEquals(listOf("public", "Evening Prayer", "Lantern Light"), listOf(saved["visibility"].asString) + songs)
        val cover = app.read("bucket/covers/${saved["cover"].asString}").let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The pixel is sampled a quarter of the way across and down, and must equal the swatch's
        // colour exactly.
        assertEquals(0xFFF44336.toInt(), cover.getPixel(cover.width / 4, cover.height / 4))

        Screen.tap("back")
        waitUntil("My Library's collections") { "Collections" in Screen.texts() }
        Screen.tap("Collections")
        waitUntil("the new collection in My Library") { "Evening Hymns" in Screen.texts() }
    }

    @Test
    fun aPickedPhotoMovedAndCroppedIsTheCover() {
        val activity = toNamePage()
        // The photo is one flat colour, so any pixel of it that lands in the cover can be matched
        // exactly.
        val indigo = 0xFF3F51B5.toInt()
        // A 64 by 64 PNG is written to the app's cache directory and later handed back as a file
        // URI in the picker's result.
        val photo = java.io.File(activity.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(IntArray(64 * 64) { indigo }, 64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        Screen.type("Collection Name", "Photo Hymns")
        settle()
        Screen.click("Next")
        waitUntil("the cover creator") { "Title and Border" in Screen.texts() }
        Screen.click("Photo")
        // Tapping Photo starts an activity for a result; the shadow hands back the intent it was
        // started with.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers that request as if the user had picked the file.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("move and scale") { Screen.texts().let { "Apply" in it && "Title and Border" !in it } }

        // The photo fills the square; dragged right by about half of it, it leaves the crop clear on the left, where the cover's grey shows.
        val (root, text) = Screen.nodes().last { "move this photo" in it.second.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }
        val apply = Screen.nodes().last { "Apply" in it.second.config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString() }.second
        // The drag runs at the height halfway between the hint text's bottom and the Apply
        // button's top.
        val y = (text.boundsInWindow.bottom + apply.boundsInWindow.top) / 2
        // The drag goes from x 60 to 60 plus half the root's width, in steps 16 ms apart.
        Screen.drag(root, Offset(60f, y), Offset(60f + root.width / 2f, y), stepMillis = 16)
        Screen.click("Apply")
        waitUntil("the cover creator again") { Screen.texts().let { "Title and Border" in it && "Apply" !in it } }
        settle()

        Screen.click("Next")
        waitUntil("the visibility page") { "Public Collection" in Screen.texts() }
        Screen.click("next")
        waitUntil("the songs page") { "Lantern Light" in Screen.texts() }
        settle()
        Screen.tapEndOf("Back") // save
        waitUntil("the new collection's song list") { Screen.texts().let { "Photo Hymns" in it && "Collection Name" !in it } }
        val saved = app.json("collections").asJsonArray.map { it.asJsonObject }.single { it["title"].asString == "Photo Hymns" }
        val cover = app.read("bucket/covers/${saved["cover"].asString}").let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The left-quarter sample must be the cover's grey and the right-quarter sample the
        // photo's colour.
        assertEquals(listOf(0xFF9E9E9E.toInt(), indigo), listOf(cover.getPixel(cover.width / 4, cover.height / 4), cover.getPixel(cover.width * 3 / 4, cover.height / 4)))
    }

    @Test
    fun aSongUntickedAfterTheSongsAreFetchedAgainGoesBackToThem() {
        toNamePage()
        Screen.type("Collection Name", "Evening Hymns")
        settle()
        Screen.click("Next")
        waitUntil("the cover creator") { "Title and Border" in Screen.texts() }
        Screen.click("Next")
        waitUntil("the visibility page") { "Public Collection" in Screen.texts() }
        Screen.click("next")
        waitUntil("the songs page") { "Lantern Light" in Screen.texts() }
        settle()
        // Ticked and unticked, each goes to the front of the list that ticks take songs out of: Grace, Quiet, Morning
        for (song in listOf("Morning Has Come", "Quiet River", "Grace Upon Grace")) repeat(2) { Screen.tapEndOf(song); settle() }
        Screen.tapEndOf("Morning Has Come") // ticked: taken out of its third place
        settle()
        // A search, then its clearing, fetches the songs again: that list now holds Morning alone
        Screen.type("Search...", "zzz")
        waitUntil("no results") { "No results for zzz" in Screen.texts() }
        Screen.type("zzz", "")
        waitUntil("the list fetched again") {
            "No results for zzz" !in Screen.texts() && Screen.nodes().none { SemanticsProperties.ProgressBarRangeInfo in it.second.config }
        }
        Screen.tapEndOf("Morning Has Come") // unticked: put back at its third place, in a list of one
        // The wait ends once the text FAVORITES (1) is gone from the screen.
        waitUntil("the song unticked") { "FAVORITES (1)" !in Screen.texts() }
    }
}
