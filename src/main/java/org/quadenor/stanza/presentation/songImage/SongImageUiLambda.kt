/*
 * Supplies composable content for several pagers and lazy lists through one four-argument function
 * object, and classId picks which branch runs. Each branch reads the item arguments (scope, page
 * or index, composer, changed flags) and casts the four untyped constructor values to the types it
 * needs. It then emits one viewer page, list row or color-picker page. List rows take their model
 * from fileList by index and remember their callbacks in the composer, so these are rebuilt only
 * when their inputs change. Every group or node a branch opens is closed by a matching composer
 * end call in that branch, in reverse order of opening.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.`CanvasKt$Canvas$1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.`ClickableTextKt$ClickableText$2$1`
import androidx.compose.foundation.text.`TextFieldCursorKt$cursor$1`
import androidx.compose.material3.`ButtonKt$Button$2$1`
import androidx.compose.material3.CardKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$addAll$1`
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.`NodeCoordinator$drawBlock$1`
import androidx.compose.ui.platform.`AndroidComposeView$focusOwner$1`
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.`PopupLayout$Content$4`
import androidx.navigation.`NavController$navigate$5`
import androidx.navigation.compose.`NavHostKt$NavHost$32`
import coil.size.Dimension
import java.io.File
import kotlin.collections.getOrNull
import kotlin.io.CloseableKt
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1`
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$2$8$1`
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.addSongsCollection.`AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$2$1$3$1`
import org.quadenor.stanza.presentation.addSongsCollection.`AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$2$1$3$2`
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionState
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel
import org.quadenor.stanza.presentation.browse.`BrowseScreenKt$BrowseScreen$1$5$1$10`
import org.quadenor.stanza.presentation.browse.BrowseState
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.composable.`ComposableSingletons$ColorPickerKt`
import org.quadenor.stanza.presentation.createCollection.screens.`AddSongsToCollectionKt$AddSongsToCollection$2$1$1$5$2$1`
import org.quadenor.stanza.presentation.discover.`DiscoverSearchBarKt$DiscoverSearchBar$2$7$1$2$1`
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.`MyLibraryBooksKt$MyLibraryBooks$3`
import org.quadenor.stanza.presentation.publicComposables.rows.`BookRowKt$BookRow$2$1$1`
import org.quadenor.stanza.presentation.publicComposables.rows.`CollectionRowKt$CollectionRow$2$1$1$1`
import org.quadenor.stanza.presentation.songList.`SongListScreenKt$SongListScreen$6`
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.SongListState
import org.quadenor.stanza.presentation.utils.UtilsKt
import sh.calvin.reorderable.`ReorderableCollectionItemScopeImpl$draggableHandle$1$4`
import sh.calvin.reorderable.ReorderableLazyCollectionKt
import sh.calvin.reorderable.ReorderableLazyListKt
import sh.calvin.reorderable.ReorderableLazyListState
import sh.calvin.reorderable.UtilKt

// Content lambdas for pagers and lazy lists of several screens; classId selects which one runs.
class SongImageUiLambda(
    private val fileList: Any?,
    private val errorList: Any?,
    private val state: Any?,
    private val onEvent: Any?,
    private val classId: Int
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Builds the reorderable edit-collection row branch (classId 6) from typed arguments. The
     * parameter order differs from the primary constructor: values are forwarded as fileList,
     * errorList, state, onEvent.
     */
    constructor(
        fileList: List<*>,
        state: ReorderableLazyListState,
        onEvent: EditCollectionViewModel,
        errorList: List<*>
    ) : this(fileList, errorList, state, onEvent, 6)

    /**
     * Called with p1 the item scope, p2 the page or item index, p3 the composer and p4 the
     * incoming changed bitmask. Branches 0, 4, 7, 8, 9 and the fallback ignore p1. Every cast
     * throws ClassCastException if a branch receives values of other types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        // The constructor values change meaning per branch. For example, errorList is a list of
        // error strings in branch 0, a click function in branch 3 and a MyLibraryState in branch
        // 7. The casts inside each branch are therefore the only record of what a given classId
        // expects.
        when (classId) {
            // Pager page showing one file in a zoomable viewer. File and error are looked up with
            // getOrNull, so a page beyond either list gets null rather than an exception.
            0 -> {
                val page = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                // changed is used here only to forward the page's change bits into the viewer
                // call.
                val changed = (p4 as Number).toInt()
                // Column with top arrangement and start alignment. The node opened below hosts the
                // viewer and is closed by the end(true) at the bottom of this branch.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, Modifier)
                val factory = ComposeUiNode.Constructor
                // Opens a reusable layout node. On first composition (inserting) a node is created
                // from the factory; on later passes the existing node is reused, and the setters
                // that follow update it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key-hash call runs only when the node is new or the value remembered for it
                // differs from keyHash, so an unchanged hash causes no update.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val file = (fileList as List<*>).getOrNull(page) as File?
                val error = (errorList as List<*>).getOrNull(page) as String?
                val isFullScreen = (state as SongImageState).isFullScreen
                // Remembers the click callback in its own replaceable group. It is rebuilt only
                // when the handler instance changes or nothing is stored yet, which
                // rememberedValue signals with Composer.Empty on first composition.
                composer.startReplaceableGroup(301773032)
                val eventHandler = onEvent as `AndroidComposeView$focusOwner$1`
                val handlerChanged = composer.changedInstance(eventHandler)
                var viewerClick = composer.rememberedValue()
                val empty = Composer.Empty
                if (handlerChanged || viewerClick === empty) {
                    viewerClick = `SongImageScreenKt$SongImageUi$13$1`(eventHandler, 2)
                    composer.updateRememberedValue(viewerClick)
                }
                val onViewerClick = viewerClick as Function0<*>
                composer.end(false)
                composer.startReplaceableGroup(301773283)
                // Uses a non-short-circuit or so both changed checks run every time. Each check
                // occupies a slot in the composer, and skipping one would shift the slots later
                // checks read. The callback is keyed on page too because it captures the page
                // number.
                val pageHandlerChanged = composer.changedInstance(eventHandler) or composer.changed(page)
                var viewerEvent = composer.rememberedValue()
                if (pageHandlerChanged || viewerEvent === empty) {
                    viewerEvent = `SnapshotStateList$addAll$1`(eventHandler, page, 6)
                    composer.updateRememberedValue(viewerEvent)
                }
                val onViewerEvent = viewerEvent as Function1<*, *>
                composer.end(false)
                // The last argument moves the page's change bits (0x70 of changed) up six places
                // into the 0x1c00 slot and adds 0x200. For example, changed = 0x10 gives 0x400 or
                // 0x200 = 0x600.
                ReorderableLazyListKt.PinchToZoomPdfViewer(
                    null, isFullScreen, file, page, error, onViewerClick, onViewerEvent, composer,
                    ((changed shl 6) and 0x1c00) or 0x200
                )
                // Closes the column node opened before the viewer; both replaceable groups inside
                // it were already closed with end(false).
                composer.end(true)
            }
            // Song row in the add-songs-to-collection list. fileList holds SongModels, errorList
            // and state supply the callback owners, and onEvent is a MutableState holding
            // AddSongsCollectionState.
            1 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // If the caller has not already reported the item scope's change state (bits 0x6
                // clear), the composer is asked, giving 4 for changed and 2 for unchanged. The
                // index bits 0x30 are handled the same way, giving 32 and 16.
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skips the row when the masked flags equal 146 (0x80 | 16 | 2). That means scope
                // and index are unchanged, bit 0x80 is set, bit 0x1 is clear, and the composer
                // allows skipping. For example, dirty 0x92 skips, while 0x94 (scope changed)
                // recomposes.
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Indexed with [] rather than getOrNull, so fileList must cover every index
                    // the list asks for; a shorter list throws IndexOutOfBoundsException.
                    val song = (fileList as List<*>)[index] as SongModel
                    // Both callbacks are constructed anew on every composition of this row rather
                    // than remembered. The query passed is whatever the state holds at this
                    // composition.
                    CloseableKt.CollectionSongRow(
                        song,
                        `AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$2$1$3$1`(
                            errorList as `MainActivity$onCreate$1$1$8$1$1`, song, 0
                        ),
                        `AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$2$1$3$2`(
                            state as AddSongsCollectionViewModel, 0
                        ),
                        ((onEvent as MutableState<*>).value as AddSongsCollectionState).searchQuery,
                        composer,
                        8
                    )
                }
            }
            // Book row on the browse screen. fileList holds BookModels, onEvent is the click
            // function, errorList the browse callback and state the BrowseState.
            2 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val book = (fileList as List<*>)[index] as BookModel
                    val onBookClick = `BookRowKt$BookRow$2$1$1`(onEvent as Function1<*, *>, book, 1)
                    // The action callback is remembered and rebuilt only when the browse callback
                    // instance changes. It does not capture the book, unlike the click callback
                    // above, which is built on every pass.
                    composer.startReplaceableGroup(-758917904)
                    val browseCallback = errorList as `BrowseScreenKt$BrowseScreen$1$5$1$10`
                    val callbackChanged = composer.changedInstance(browseCallback)
                    var bookAction = composer.rememberedValue()
                    if (callbackChanged || bookAction === Composer.Empty) {
                        bookAction = `NodeCoordinator$drawBlock$1`(20, browseCallback)
                        composer.updateRememberedValue(bookAction)
                    }
                    val onBookAction = bookAction as Function2<*, *, *>
                    composer.end(false)
                    // No search text is given (null), and the staging-server value comes from
                    // BrowseState.
                    UtilsKt.BookRow(book, onBookClick, onBookAction, null, (state as BrowseState).stagingServer, composer, 8, 8)
                }
            }
            // Collection row on the browse screen. errorList is the click function, state the
            // browse callback and onEvent the BrowseState, which differs from the book branch's
            // use of these fields.
            3 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val collection = (fileList as List<*>)[index] as CollectionsModel
                    composer.startReplaceableGroup(-475779806)
                    val onCollectionEvent = errorList as Function1<*, *>
                    // The click callback captures the collection, so it is keyed on both the
                    // function instance and the collection. Both checks always run because or does
                    // not short-circuit.
                    val clickChanged = composer.changedInstance(onCollectionEvent) or composer.changed(collection)
                    var collectionClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (clickChanged || collectionClick === empty) {
                        collectionClick = `CollectionRowKt$CollectionRow$2$1$1$1`(onCollectionEvent, collection, 1)
                        composer.updateRememberedValue(collectionClick)
                    }
                    val onCollectionClick = collectionClick as Function1<*, *>
                    composer.end(false)
                    composer.startReplaceableGroup(-475779692)
                    val browseCallback = state as `BrowseScreenKt$BrowseScreen$1$5$1$10`
                    val callbackChanged = composer.changedInstance(browseCallback)
                    var collectionAction = composer.rememberedValue()
                    if (callbackChanged || collectionAction === empty) {
                        collectionAction = `NodeCoordinator$drawBlock$1`(21, browseCallback)
                        composer.updateRememberedValue(collectionAction)
                    }
                    val onCollectionAction = collectionAction as Function2<*, *, *>
                    composer.end(false)
                    // The ownership flag passed to the row is an equality test of the collection's
                    // ownerId against BrowseState.userId.
                    val ownerId = collection.ownerId
                    val browseState = onEvent as BrowseState
                    ReorderableLazyCollectionKt.CollectionRow(
                        collection, onCollectionClick, onCollectionAction,
                        ownerId == browseState.userId, null, browseState.stagingServer, composer, 0, 16
                    )
                }
            }
            // Color-picker pager. Page 0 shows swatch rows, page 1 a spectrum box and hue bar, and
            // any other page emits only an empty group. hsvState holds a Triple whose first
            // element feeds the spectrum, colorState the selected Color, and onEvent the function
            // passed into every color callback.
            4 -> {
                val page = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val topAlignment = Alignment.Top
                val startAlignment = Alignment.Start
                val hsvState = state as MutableState<*>
                val colorState = errorList as State<*>
                val onColorSelected = onEvent as Function1<*, *>
                when (page) {
                    0 -> {
                        // Page group. Every node opened inside it is closed before the matching
                        // end(false) at the end of this page.
                        composer.startReplaceableGroup(656784835)
                        val spacing = 16.dp
                        // The outer column is fixed at 500dp tall with 16dp padding on every side;
                        // the same 16dp value is reused for the spacers between sections.
                        val outerModifier = Modifier.height(500.dp).padding(spacing)
                        val outerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, startAlignment, composer, 0)
                        val outerKeyHash = composer.compoundKeyHash
                        val outerLocals = composer.currentCompositionLocalScope()
                        val outerMaterialized = Actual_jvmKt.materializeModifier(composer, outerModifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        AnchoredGroupPath.set_impl(composer, outerPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        AnchoredGroupPath.set_impl(composer, outerLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(outerKeyHash, composer, outerKeyHash, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        AnchoredGroupPath.set_impl(composer, outerMaterialized, setModifier)

                        // The inner column clips its children to 8dp rounded corners, so all
                        // swatch rows share one rounded outline.
                        val innerModifier = Modifier.clip(RoundedCornerShape(8.dp))
                        val innerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, startAlignment, composer, 0)
                        val innerKeyHash = composer.compoundKeyHash
                        val innerLocals = composer.currentCompositionLocalScope()
                        val innerMaterialized = Actual_jvmKt.materializeModifier(composer, innerModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, innerPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, innerLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, innerKeyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, innerMaterialized, setModifier)
                        // The swatch loop sits in its own group because the number of rows it
                        // emits depends on the size of fileList.
                        composer.startReplaceableGroup(-312512208)
                        // Each element of fileList must itself be a list holding one row of
                        // colors. Each row gets a full-width BoxWithConstraints whose content
                        // lambda receives that row plus the color state, HSV state and selection
                        // function.
                        for (colorRow in fileList as List<*>) {
                            SpacerKt.BoxWithConstraints(
                                Modifier.fillMaxWidth(), null, false,
                                ThreadMap_jvmKt.composableLambda(
                                    -1317727625, composer,
                                    `TextFieldCursorKt$cursor$1`(colorRow as List<*>, colorState, hsvState, onColorSelected, 4)
                                ),
                                composer, 3078, 6
                            )
                        }
                        // Closes the loop group; the end(true) after it closes the clipped inner
                        // column, so the spacer below goes into the outer column.
                        composer.end(false)
                        composer.end(true)
                        SpacerKt.Spacer(composer, Modifier.height(spacing))

                        // Full-width row holding a 100dp preview card. Its node follows the same
                        // create-or-reuse and setter sequence as the columns above.
                        val rowModifier = Modifier.fillMaxWidth()
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, topAlignment, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = Actual_jvmKt.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode.Constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowMaterialized, ComposeUiNode.SetModifier)
                        // Card colors are built from the packed value of the currently selected
                        // Color, so the preview follows colorState at each composition.
                        val colors = CardKt.cardColors_ro_MJ88((colorState.value as Color).value, composer)
                        CardKt.Card(
                            Modifier.size(100.dp), null, colors, null, null,
                            `ComposableSingletons$ColorPickerKt`.lambda_4, composer, 196614, 26
                        )
                        // Closes the preview row.
                        composer.end(true)
                        SpacerKt.Spacer(composer, Modifier.height(spacing))
                        // Closes the outer 500dp column; the end(false) after it closes the page
                        // group opened at the start of page 0.
                        composer.end(true)
                        composer.end(false)
                    }
                    // Page 1 repeats page 0's outer column but nests a centered column holding the
                    // spectrum box and hue bar in place of the swatch rows.
                    1 -> {
                        composer.startReplaceableGroup(656788157)
                        val spacing = 16.dp
                        val outerModifier = Modifier.height(500.dp).padding(spacing)
                        val outerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, startAlignment, composer, 0)
                        val outerKeyHash = composer.compoundKeyHash
                        val outerLocals = composer.currentCompositionLocalScope()
                        val outerMaterialized = Actual_jvmKt.materializeModifier(composer, outerModifier)
                        val factory = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        AnchoredGroupPath.set_impl(composer, outerPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        AnchoredGroupPath.set_impl(composer, outerLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != outerKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(outerKeyHash, composer, outerKeyHash, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        AnchoredGroupPath.set_impl(composer, outerMaterialized, setModifier)

                        // Inner column centered both vertically and horizontally.
                        val innerPolicy = ColumnKt.columnMeasurePolicy(
                            Arrangement.Center, Alignment.CenterHorizontally, composer, 54
                        )
                        val innerKeyHash = composer.compoundKeyHash
                        val innerLocals = composer.currentCompositionLocalScope()
                        val innerMaterialized = Actual_jvmKt.materializeModifier(composer, Modifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, innerPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, innerLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, innerKeyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, innerMaterialized, setModifier)
                        // The spectrum box takes its hue from the first element of the triple in
                        // hsvState, while the hue bar below derives its hue from colorState
                        // instead.
                        val spectrumHue = ((hsvState.value as Triple<*, *, *>).first as Number).toFloat()
                        composer.startReplaceableGroup(441967470)
                        // The spectrum callback closes over hsvState and the selection function,
                        // so it is remembered keyed on both; both changed checks always run.
                        val spectrumChanged = composer.changed(hsvState) or composer.changedInstance(onColorSelected)
                        var spectrumChange = composer.rememberedValue()
                        val empty = Composer.Empty
                        if (spectrumChanged || spectrumChange === empty) {
                            spectrumChange = `ButtonKt$Button$2$1`(hsvState, 25, onColorSelected)
                            composer.updateRememberedValue(spectrumChange)
                        }
                        val onSpectrumChange = spectrumChange as Function2<*, *, *>
                        composer.end(false)
                        Dimension.ColorSpectrumBox_XO_JAsU(
                            spectrumHue, onSpectrumChange, (colorState.value as Color).value, composer, 0
                        )
                        SpacerKt.Spacer(composer, Modifier.height(spacing))
                        // Hue of the currently selected color
                        val hsv = FloatArray(3)
                        // colorToHSV writes hue into hsv[0] in degrees from 0 up to but not
                        // including 360, and saturation and value into hsv[1] and hsv[2] as 0 to
                        // 1. For example, pure green yields a hue of 120.
                        android.graphics.Color.colorToHSV((colorState.value as Color).toArgb(), hsv)
                        val currentHue = hsv[0]
                        // The hue callback is remembered with the same keys as the spectrum
                        // callback.
                        composer.startReplaceableGroup(441968004)
                        val hueChanged = composer.changed(hsvState) or composer.changedInstance(onColorSelected)
                        var hueChange = composer.rememberedValue()
                        if (hueChanged || hueChange === empty) {
                            hueChange = `ClickableTextKt$ClickableText$2$1`(hsvState, onColorSelected, 2)
                            composer.updateRememberedValue(hueChange)
                        }
                        val onHueChange = hueChange as Function1<*, *>
                        composer.end(false)
                        // The end(true) after the hue bar closes the centered inner column, so the
                        // spacer and preview row that follow go into the outer column.
                        UtilKt.HueBar(onHueChange, currentHue, composer, 0)
                        composer.end(true)
                        SpacerKt.Spacer(composer, Modifier.height(spacing))

                        val rowModifier = Modifier.fillMaxWidth()
                        val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, topAlignment, composer, 0)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = Actual_jvmKt.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
                        // Same preview card as page 0, with lambda_5 as its content instead of
                        // lambda_4.
                        val colors = CardKt.cardColors_ro_MJ88((colorState.value as Color).value, composer)
                        CardKt.Card(
                            Modifier.size(100.dp), null, colors, null, null,
                            `ComposableSingletons$ColorPickerKt`.lambda_5, composer, 196614, 26
                        )
                        // Closes the preview row; the next end(true) closes the outer column and
                        // end(false) the page group.
                        composer.end(true)
                        SpacerKt.Spacer(composer, Modifier.height(spacing))
                        composer.end(true)
                        composer.end(false)
                    }
                    else -> {
                        // Pages other than 0 and 1 open and immediately close a group and draw
                        // nothing.
                        composer.startReplaceableGroup(656790048)
                        composer.end(false)
                    }
                }
            }
            // Song row on the create-collection screen. onEvent is the click function, errorList
            // the handler for the row action, and state the CreateCollectionState whose
            // searchQuery is passed to the row.
            5 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val song = (fileList as List<*>)[index] as SongModel
                    // The click callback captures the song and is rebuilt on each composition;
                    // only the action callback below is remembered, keyed on the handler instance.
                    val onSongClick = `DiscoverSearchBarKt$DiscoverSearchBar$2$7$1$2$1`(onEvent as Function1<*, *>, song, 2)
                    composer.startReplaceableGroup(-1135169862)
                    val songHandler = errorList as `AndroidComposeView$focusOwner$1`
                    val handlerChanged = composer.changedInstance(songHandler)
                    var songAction = composer.rememberedValue()
                    if (handlerChanged || songAction === Composer.Empty) {
                        songAction = `AddSongsToCollectionKt$AddSongsToCollection$2$1$1$5$2$1`(songHandler, 0)
                        composer.updateRememberedValue(songAction)
                    }
                    val onSongAction = songAction as Function2<*, *, *>
                    composer.end(false)
                    CloseableKt.CollectionSongRow(
                        song, onSongClick, onSongAction, (state as CreateCollectionState).searchQuery, composer, 8
                    )
                }
            }
            // Reorderable song row for the edit-collection screen, normally built through the
            // secondary constructor. Its content is wrapped in a composable lambda and handed to
            // ReorderableItem with the song's id as key.
            6 -> {
                val itemScope = p1 as LazyItemScopeImpl
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.changed(itemScope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val song = (fileList as List<*>)[index] as SongModel
                    val songId = song.id
                    // The content lambda receives the view model, errorList (a list here) and the
                    // song. composableLambda with a fixed key lets the composer keep one lambda
                    // instance across recompositions and update what it captures.
                    val itemContent = ThreadMap_jvmKt.composableLambda(
                        1324292323, composer,
                        `NavHostKt$NavHost$32`(onEvent as EditCollectionViewModel, errorList as List<*>, song, 5)
                    )
                    // The flags pass the item scope's change bits (dirty and 0xe) through and add
                    // 0x30000. For example, an unchanged scope (2) gives 0x30002.
                    ReorderableLazyListKt.ReorderableItem(
                        itemScope, state as ReorderableLazyListState, songId, null, false, itemContent, composer,
                        (dirty and 0xe) or 0x30000
                    )
                }
            }
            // Book row on the library screen. p1 is ignored, so only the index's change bits
            // (0x70) are computed here.
            7 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skip test for the index-only branches. 0x2d1 masks bits 0x200, 0x80, 0x40, 0x10
                // and 0x1, and 144 (0x90) requires the index unchanged (16), bit 0x80 set and the
                // rest clear. For example, dirty 0x90 skips, but 0xa0 (index changed) recomposes.
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val book = (fileList as List<*>)[index] as BookModel
                    // Both callbacks are built on each composition. The action captures the book
                    // and its current index, so a row at a new position gets an action with the
                    // new index.
                    val onBookClick = `BookRowKt$BookRow$2$1$1`(state as Function1<*, *>, book, 2)
                    val onBookAction = `CanvasKt$Canvas$1`(onEvent as `MyLibraryBooksKt$MyLibraryBooks$3`, book, index, 23)
                    // The library state supplies both the search value passed to the row and the
                    // staging-server value.
                    val libraryState = errorList as MyLibraryState
                    UtilsKt.BookRow(
                        book, onBookClick, onBookAction, libraryState.searchValue, libraryState.stagingServer,
                        composer, 8, 0
                    )
                }
            }
            // Collection row on the library screen. errorList is the click function, state the
            // library callback and onEvent the MyLibraryState.
            8 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val collection = (fileList as List<*>)[index] as CollectionsModel
                    composer.startReplaceableGroup(1726895186)
                    val onCollectionEvent = errorList as Function1<*, *>
                    val clickChanged = composer.changedInstance(onCollectionEvent) or composer.changed(collection)
                    var collectionClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (clickChanged || collectionClick === empty) {
                        collectionClick = `CollectionRowKt$CollectionRow$2$1$1$1`(onCollectionEvent, collection, 2)
                        composer.updateRememberedValue(collectionClick)
                    }
                    val onCollectionClick = collectionClick as Function1<*, *>
                    composer.end(false)
                    composer.startReplaceableGroup(1726895256)
                    val libraryCallback = state as `MyLibraryBooksKt$MyLibraryBooks$3`
                    // The action captures the collection and its index, so it is remembered keyed
                    // on the callback, the collection and the index. All three checks always run
                    // because or does not short-circuit.
                    val actionChanged = composer.changedInstance(libraryCallback) or
                        composer.changed(collection) or composer.changed(index)
                    var collectionAction = composer.rememberedValue()
                    if (actionChanged || collectionAction === empty) {
                        collectionAction = `CanvasKt$Canvas$1`(libraryCallback, collection, index, 24)
                        composer.updateRememberedValue(collectionAction)
                    }
                    val onCollectionAction = collectionAction as Function2<*, *, *>
                    composer.end(false)
                    // Ownership here compares ownerId with MyLibraryState.ownerId, unlike the
                    // browse branch, which compares it with BrowseState.userId.
                    val ownerId = collection.ownerId
                    val libraryState = onEvent as MyLibraryState
                    ReorderableLazyCollectionKt.CollectionRow(
                        collection, onCollectionClick, onCollectionAction,
                        ownerId == libraryState.ownerId, libraryState.searchValue, libraryState.stagingServer,
                        composer, 0, 0
                    )
                }
            }
            // Song row on the library screen. The click callback is rebuilt on each composition,
            // while the action callback is remembered keyed on the library callback and the index
            // it captures.
            9 -> {
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val song = (fileList as List<*>)[index] as SongModel
                    val onSongClick = `DiscoverSearchBarKt$DiscoverSearchBar$2$7$1$2$1`(onEvent as Function1<*, *>, song, 3)
                    composer.startReplaceableGroup(-274057642)
                    val libraryCallback = errorList as `MyLibraryBooksKt$MyLibraryBooks$3`
                    val actionChanged = composer.changedInstance(libraryCallback) or composer.changed(index)
                    var songAction = composer.rememberedValue()
                    if (actionChanged || songAction === Composer.Empty) {
                        songAction = `PopupLayout$Content$4`(libraryCallback, index, 12)
                        composer.updateRememberedValue(songAction)
                    }
                    val onSongAction = songAction as Function2<*, *, *>
                    composer.end(false)
                    // Passes the library search value, with false for both boolean row options.
                    UtilsKt.SongRow(
                        song, onSongClick, onSongAction, (state as MyLibraryState).searchValue, false, false,
                        composer, 8, 48
                    )
                }
            }
            else -> {
                // Every classId not matched above, including negative values and anything from 10
                // up, lands here. This is a paginated song list where fileList is the
                // SongListState, errorList its event handler, state a MutableState holding a
                // TextFieldValue, and onEvent a further callback owner.
                val index = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if ((dirty and 0x2d1) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val songListState = fileList as SongListState
                    // songList is indexed directly, so the index must be below its current size.
                    val song = songListState.songList[index] as SongModel
                    // The threshold is ten below the list size. With 50 songs it is 40, so indices
                    // 40 through 49 qualify; with fewer than ten songs it is negative and every
                    // index qualifies.
                    val loadMoreThreshold = songListState.songList.size - 10
                    val songListEvents = errorList as `SongListScreenKt$SongListScreen$6`
                    // Request the next page once the last ten items come into view
                    if (index >= loadMoreThreshold && !songListState.endReached && !songListState.loadingMoreSongs) {
                        // Sent from within composition, and only while the list has not reached
                        // its end and loadingMoreSongs is false; while that flag is true, rows in
                        // the qualifying range send nothing.
                        songListEvents.invoke(SongListEvents.OnLoadMoreSongs)
                    }
                    // The search text is the plain string of the text field's annotated text at
                    // this composition.
                    val searchText = ((state as MutableState<*>).value as TextFieldValue).annotatedString.text
                    // The click callback captures the events handler, the song, the whole list
                    // state and onEvent, and is rebuilt on every composition.
                    val onSongClick = `NavController$navigate$5`(
                        songListEvents, song, songListState, onEvent as `MainActivity$onCreate$1$1$8$1$2$8$1`, 11
                    )
                    // Only the row action is remembered, keyed on the events handler instance,
                    // which is the only value it captures.
                    composer.startReplaceableGroup(1599236623)
                    val eventsChanged = composer.changedInstance(songListEvents)
                    var songAction = composer.rememberedValue()
                    if (eventsChanged || songAction === Composer.Empty) {
                        songAction = `ReorderableCollectionItemScopeImpl$draggableHandle$1$4`(1, songListEvents)
                        composer.updateRememberedValue(songAction)
                    }
                    val onSongAction = songAction as Function2<*, *, *>
                    composer.end(false)
                    // Passes true as the second boolean row option, where the library song row
                    // passes false.
                    UtilsKt.SongRow(song, onSongClick, onSongAction, searchText, false, true, composer, 196616, 16)
                }
            }
        }
    }
}
