package org.quadenor.stanza.testing

import org.robolectric.shadows.ShadowChoreographer

/** Frames only as the clock moves (waitUntil, settle): a closed menu's popup never stops animating here, and Screen.idle would never return. */
fun pauseFrames() = ShadowChoreographer.setPaused(true)

/** Opens [title] from My Library's collections once its song list shows [shows], frames paused from here on. */
fun openCollection(title: String, shows: String) {
    pauseFrames()
    Screen.tap("My Library")
    // Discover leaves only when its exit ends: until then its rows ("Christmas Favourites" too) are on screen beneath.
    waitUntil("My Library") { Screen.texts().let { "Collections" in it && "Featured" !in it } }
    settle()
    Screen.tap("Collections")
    waitUntil(title) { title in Screen.texts() }
    settle()
    Screen.click(title) // through the row's click action: a touch is taken by the list while it still scrolls
    waitUntil("its song list") { Screen.texts().let { "save all" in it && shows in it } }
    settle()
}
