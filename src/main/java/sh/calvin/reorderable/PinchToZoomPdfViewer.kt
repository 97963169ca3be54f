/*
 * Shows a PDF as a vertically scrolling column of page images that can be pinched to zoom and
 * panned while enabled. It picks one of three states: an error box, a loading spinner, or the
 * content. For content, it opens the file read-only, wraps it in a PdfRenderer, and renders each
 * page to a bitmap the first time its list item composes. Bitmaps live in a shared state list, so
 * items scrolled away and back reuse them. The descriptor and renderer are remembered per file and
 * closed together on dispose, and the first visible page is tracked so that turning enabled off
 * scrolls back to it.
 */
package sh.calvin.reorderable

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.createBitmap
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.collectLatest
import org.quadenor.stanza.presentation.utils.ErrorBox

/**
 * The enabled flag switches on the pinch and pan gestures and the dark background. The songId is
 * only passed back through onRetry.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PinchToZoomPdfViewer(
    modifier: Modifier,
    enabled: Boolean,
    file: File?,
    songId: Int,
    errorMessage: String?,
    onTap: () -> Unit,
    onRetry: (Int) -> Unit
) {
    val context = LocalContext.current

    // Branch order matters: a non-empty error message wins even when a file is present, and the
    // spinner shows only while there is no error and no file.
    when {
        // State 1: Error
        !errorMessage.isNullOrEmpty() -> {
            ErrorBox(error = errorMessage, onRetry = { onRetry(songId) })
        }

        file == null -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .semantics {
                            this.contentDescription = ""
                        }
                )
            }
        }

        // State 3: Content
        else -> {
            // Keyed on the file, so the descriptor opens once per File. A missing or unreadable
            // file gives null without throwing, and an IOException is logged and also gives null.
            val fileStream: ParcelFileDescriptor? = remember(file) {
                try {
                    if (file.exists() && file.canRead()) {
                        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                    } else null
                } catch (e: IOException) {
                    Log.e("FileError", "Error opening file: ${e.localizedMessage}")
                    null
                }
            }

            // The return leaves the composable early, so none of the state or effects below are
            // created for this composition.
            if (fileStream == null) {
                Text(
                    text = "The file was not found at that location",
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                return
            }

            // Keyed on the descriptor it reads, which the effect below closes when the file changes
            val renderer: PdfRenderer? = remember(fileStream) {
                try {
                    // Note: PdfRenderer constructor itself can throw IOException
                    PdfRenderer(fileStream)
                } catch (e: IOException) {
                    Log.e("FileError", "Error creating PdfRenderer: ${e.localizedMessage}")
                    // The descriptor is closed here because no renderer holds it and the dispose
                    // effect below is never reached for it.
                    fileStream.close()
                    null
                }
            }

            if (renderer == null) {
                // This runs in the composition body, so it sends a report on every composition
                // that reaches this branch.
                Sentry.captureMessage("Pdf renderer was null", SentryLevel.ERROR)
                Text(
                    text = "An error occurred and was reported.  Go back and try again.",
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                )
                return
            }

            val pageCount = remember { renderer.pageCount }

            // Holds the index of the first visible page across recompositions. The collector below
            // writes it, and the enabled effect reads it.
            val currentPageIndexForResume = remember {
                mutableIntStateOf(0)
            }

            // Keyed on both objects, so when either changes or the viewer leaves composition, the
            // renderer closes before the descriptor it reads.
            DisposableEffect(renderer, fileStream) {
                onDispose {
                    renderer.close()
                    fileStream.close()
                }
            }

            // Scale and offset are written only by the transform callback and read by the
            // graphicsLayer below.
            val scale = remember { mutableFloatStateOf(1f) }
            val offset = remember { mutableStateOf(Offset.Zero) }

            val listState = rememberLazyListState()

            // This state holds the rendered bitmaps.
            // Recreate it if pageCount changes.
            val pageBitmapsList = remember(pageCount) {
                // Holds one slot per page, where null means not yet rendered or failed. For
                // example, pageCount 3 starts as [null, null, null].
                val nullBitmaps = arrayOfNulls<Bitmap>(pageCount)
                mutableStateListOf<Bitmap?>().apply { addAll(nullBitmaps.toList()) }
            }

            // collectLatest keeps only the newest index. Each change of the first visible item
            // overwrites the remembered page.
            LaunchedEffect(listState) {
                // Remember the page the user is on.
                snapshotFlowOfFirstVisibleItem(listState).collectLatest { firstVisibleIndex ->
                    currentPageIndexForResume.intValue = firstVisibleIndex
                }
            }

            // Restarts whenever enabled flips. Only on a switch to false, and only if the list is
            // not already there, does it jump to the remembered index.
            LaunchedEffect(enabled) {
                // Return to the remembered page when the viewer mode changes.
                if (!enabled && listState.firstVisibleItemIndex != currentPageIndexForResume.intValue) {
                    listState.requestScrollToItem(currentPageIndexForResume.intValue)
                }
            }

            BoxWithConstraints {
                val transformableState = rememberTransformableState { zoomChange, offsetChange, _ /* rotationChange */ ->
                    if (enabled) {
                        // Zoom multiplies and then clamps. For example, 2.5 × 1.5 = 3.75 becomes
                        // 3, and 0.8 × 0.9 = 0.72 becomes 1. The pan offset adds up without
                        // bounds.
                        scale.floatValue = (scale.floatValue * zoomChange).coerceIn(1f, 3f)
                        offset.value = offset.value.plus(offsetChange)
                    }
                }

                // The background comes before graphicsLayer, so it fills the unscaled bounds while
                // only the list is scaled and translated. The transformable modifier is attached
                // only when enabled.
                val contentModifier = modifier
                    .fillMaxSize()
                    .combinedClickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onTap
                    )
                    .then(
                        if (enabled) Modifier.transformable(state = transformableState) else Modifier
                    )
                    .background(if (enabled) Color.Black.copy(alpha = 0.95f) else Color.White)
                    .graphicsLayer(
                        scaleX = scale.floatValue,
                        scaleY = scale.floatValue,
                        translationX = offset.value.x,
                        translationY = offset.value.y
                    )

                LazyColumn(
                    modifier = contentModifier,
                    state = listState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The effect starts when the item enters composition. The null check skips
                    // pages already rendered on an earlier visit, since bitmaps outlive their
                    // items.
                    items(pageCount) { pageIndex ->
                        LaunchedEffect(pageIndex) {
                            if (pageBitmapsList[pageIndex] == null) { // Check if already rendered
                                var page: PdfRenderer.Page? = null
                                pageBitmapsList[pageIndex] = try {
                                    page = renderer.openPage(pageIndex)
                                    // PdfRenderer reports page size in points, so scaling by
                                    // density gives pixels. For example, a 612×792 page at density
                                    // 2.625 gives a 1606×2079 bitmap.
                                    val scaleFactor = context.resources.displayMetrics.density
                                    val createdBitmap = createBitmap(
                                        (page.width * scaleFactor).toInt(),
                                        (page.height * scaleFactor).toInt()
                                    )
                                    // With no clip and no transform, the whole page is scaled to
                                    // fill the bitmap.
                                    page.render(
                                        createdBitmap,
                                        null,
                                        null,
                                        PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                                    )
                                    createdBitmap
                                } catch (e: IllegalArgumentException) {
                                    // Only IllegalArgumentException is caught here. The slot stays
                                    // null, so the item keeps showing its spinner.
                                    Log.e("PDFRenderError", "Error rendering page $pageIndex: ${e.localizedMessage}")
                                    null
                                } finally {
                                    // PdfRenderer allows one open page at a time, so the page is
                                    // closed on every path before another item can open its own.
                                    page?.close()
                                }
                            }
                        }

                        // Check if the bitmap for this pageIndex is available from the shared state
                        if (pageBitmapsList[pageIndex] == null) {
                            // Writing the bitmap into the state list recomposes this item, which
                            // swaps the spinner for the Image.
                            CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp))
                        } else {
                            pageBitmapsList[pageIndex]?.let { actualBitmap ->
                                Image(
                                    bitmap = actualBitmap.asImageBitmap(),
                                    contentDescription = "page ${pageIndex + 1}",
                                    modifier = Modifier.fillParentMaxWidth()
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * snapshotFlow emits only when the read index changes, so scrolling within one page sends nothing.
 */
private fun snapshotFlowOfFirstVisibleItem(listState: androidx.compose.foundation.lazy.LazyListState) =
    androidx.compose.runtime.snapshotFlow { listState.firstVisibleItemIndex }
