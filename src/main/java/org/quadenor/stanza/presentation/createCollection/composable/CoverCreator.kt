/*
 * Lets the user build a square collection cover and hand it on as an Android Bitmap. The caller
 * owns every cover setting (colours, title and border visibility, background type, picker open)
 * and receives changes through callbacks. The only local state is the cropped image, the capture
 * controller, a coroutine scope and the photo picker launcher. The button passes the controller
 * and onNextClicked to captureCover. The colour sheet's ColorPicker keeps its own HSV and
 * selected-swatch state and reports each new colour upward; ColorSpectrumBox and HueBar make up
 * its Custom page.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import kotlinx.coroutines.launch
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.utils.DataRepository
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.TitleAndBorderRow
import sh.calvin.reorderable.collectForPress

/**
 * The cover creator: a preview of the cover (captured as the cover bitmap by the button), the
 * background choice (photo or colour), the title/border row and the colour-picker sheet. A photo is
 * picked with the system picker, then moved and scaled on its own screen, which leaves the crop in
 * DataRepository.croppedImageBitmap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoverCreator(
    modifier: Modifier,
    backgroundColor: Color,
    borderColor: Color,
    collectionName: String,
    selectedBackgroundType: BackgroundType,
    toggleColorPicker: () -> Unit,
    onBorderColorChanged: (Color) -> Unit,
    onBackColorChanged: (Color) -> Unit,
    onSetBackgroundType: (BackgroundType) -> Unit,
    onNextClicked: (Bitmap) -> Unit,
    colorPickerOpen: Boolean,
    buttonText: String,
    onToggleTitleVisibility: (Boolean) -> Unit,
    onToggleBorderVisibility: (Boolean) -> Unit,
    onNavigateToCropAndScale: () -> Unit,
    titleVisible: Boolean,
    borderVisible: Boolean
) {
    // This starts null and is filled only by setCroppedBackground. The preview shows it only while
    // the type is Photo, but the Photo swatch in BackgroundRow shows it whatever the type.
    val croppedBitmap = remember { mutableStateOf<ImageBitmap?>(null) }
    // This links the preview's capturable modifier to the capture that the button starts.
    val captureController = rememberCaptureController()
    // Button clicks aren't suspend contexts, so the capture is launched in this scope; the
    // coroutine is cancelled if CoverCreator leaves composition.
    val scope = rememberCoroutineScope()
    // GetContent hands back null when the user backs out of the picker, and then nothing changes.
    val photoPicker = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
    ) { uri: Uri? ->
        if (uri != null) {
            // The URI is stored before navigating, so it is already in DataRepository when
            // onNavigateToCropAndScale runs.
            DataRepository.selectedImageUri = uri
            onNavigateToCropAndScale()
        }
    }
    // Back from move and scale, the crop (if any) becomes the background.
    LaunchedEffect(Unit) { setCroppedBackground(croppedBitmap, onSetBackgroundType, onBackColorChanged) }

    // verticalScroll comes before padding, so the 16 dp padding belongs to the scrolled content
    // and scrolls with it.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The preview takes 70% of the width and is made square inside CaptureBookCover. Passing
        // null unless the type is Photo keeps an old crop off a colour cover.
        CaptureBookCover(
            modifier = Modifier.fillMaxWidth(0.7f).capturable(captureController),
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            collectionName = collectionName,
            imageBitmap = if (selectedBackgroundType == BackgroundType.Photo) croppedBitmap.value else null,
            titleVisible = titleVisible,
            borderVisible = borderVisible
        )
        Spacer(Modifier.height(16.dp))
        // Tapping Color sets the type before opening the picker, so the preview switches at once.
        // Tapping Photo only opens the system picker and leaves the type unchanged here.
        BackgroundRow(
            modifier = Modifier.fillMaxWidth(),
            backgroundType = selectedBackgroundType,
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            imageBitmap = croppedBitmap.value,
            onClickPhoto = { photoPicker.launch("image/*") },
            onClickColor = {
                onSetBackgroundType(BackgroundType.Color)
                toggleColorPicker()
            }
        )
        Spacer(Modifier.height(8.dp))
        // White and Black set borderColor, which CaptureBookCover also uses for the title text.
        TitleAndBorderRow(
            modifier = Modifier.fillMaxWidth(),
            onClickWhite = { onBorderColorChanged(Color.White) },
            onClickBlack = { onBorderColorChanged(Color.Black) },
            onTitleVisibilityChanged = onToggleTitleVisibility,
            onBorderVisibilityChanged = onToggleBorderVisibility,
            type = selectedBackgroundType,
            showTitle = titleVisible,
            showBorder = borderVisible
        )
        Spacer(Modifier.height(24.dp))
        // Each tap launches a separate capture in scope.
        PrimaryFilledButton(
            text = buttonText,
            onClick = { scope.launch { captureCover(captureController, onNextClicked) } }
        )
    }

    // The sheet exists only while colorPickerOpen is true. Dismissing it calls the same toggle, so
    // only the caller's flag closes it.
    if (colorPickerOpen) {
        ModalBottomSheet(onDismissRequest = toggleColorPicker) {
            // Every colour change goes straight to onBackColorChanged, so the preview updates
            // while the sheet is still open.
            ColorPicker(color = backgroundColor, onColorChanged = onBackColorChanged)
            Spacer(Modifier.height(24.dp))
        }
    }
}

/** The cover as it will be saved: background colour or photo, border and title. */
@Composable
fun CaptureBookCover(
    modifier: Modifier,
    backgroundColor: Color,
    borderColor: Color,
    collectionName: String,
    imageBitmap: ImageBitmap?,
    titleVisible: Boolean,
    borderVisible: Boolean
) {
    // aspectRatio(1f) makes the cover square from whatever width the caller's modifier gives. The
    // background colour stays under the photo and is hidden when a photo fills the box.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Children draw in order, so the photo sits lowest and the border and title are drawn on
        // top of it.
        if (imageBitmap != null) {
            Image(
                bitmap = imageBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        if (borderVisible) {
            // Padding comes before border, so the 3 dp frame is inset 12 dp from each edge.
            Box(Modifier.fillMaxSize().padding(12.dp).border(3.dp, borderColor))
        }
        if (titleVisible) {
            // The title uses borderColor, so the white/black choice sets both. The 24 dp padding
            // keeps text inside the frame, which ends 15 dp from the edge.
            Text(
                text = collectionName,
                modifier = Modifier.padding(24.dp),
                color = borderColor,
                fontFamily = RobotoSlab,
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/** Two choices of background: the picked photo or a colour; the selected one is outlined. */
@Composable
fun BackgroundRow(
    modifier: Modifier,
    backgroundType: BackgroundType,
    backgroundColor: Color,
    borderColor: Color,
    imageBitmap: ImageBitmap?,
    onClickPhoto: () -> Unit,
    onClickColor: () -> Unit
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly) {
        // This choice is selected only when backgroundType is Photo.
        BackgroundChoice("Photo", backgroundType == BackgroundType.Photo, onClickPhoto) {
            if (imageBitmap != null) {
                Image(bitmap = imageBitmap, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                // Until a crop exists, a plain surfaceVariant tile fills the swatch.
                Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.surfaceVariant))
            }
        }
        BackgroundChoice("Color", backgroundType == BackgroundType.Color, onClickColor) {
            // This swatch shows the current background colour with a 2 dp border in the border
            // colour.
            Box(Modifier.fillMaxSize().background(backgroundColor).border(2.dp, borderColor))
        }
    }
}

@Composable
private fun BackgroundChoice(label: String, selected: Boolean, onClick: () -> Unit, swatch: @Composable () -> Unit) {
    // clip comes before clickable, so the ripple stays inside the rounded shape. padding comes
    // after clickable, so the 8 dp margin is part of the touch area.
    Column(
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selection changes both the frame width (3 dp vs 1 dp) and its colour (primary vs
        // outline); the label below also turns bold.
        Box(
            Modifier.size(64.dp).clip(RoundedCornerShape(8.dp))
                .border(if (selected) 3.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline, RoundedCornerShape(8.dp))
        ) { swatch() }
        Text(text = label, fontFamily = RobotoSlab, fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal)
    }
}

/**
 * There are fifteen swatches, shown five per row in three rows. The ring check compares by Color
 * equality, so a ring appears only on an exact match with selectedColor.
 */
private val paletteColors = listOf(
    Color(0xFF9E9E9E), Color(0xFF000000), Color(0xFFFFFFFF), Color(0xFFF44336), Color(0xFFE91E63),
    Color(0xFF9C27B0), Color(0xFF3F51B5), Color(0xFF2196F3), Color(0xFF009688), Color(0xFF4CAF50),
    Color(0xFFFFEB3B), Color(0xFFFF9800), Color(0xFF795548), Color(0xFF607D8B), Color(0xFF5E1704)
)

/** Palette and Custom (spectrum and hue bar) pages under two tabs. */
@Composable
fun ColorPicker(color: Color, onColorChanged: (Color) -> Unit) {
    // There are two pages: 0 is Palette and 1 is Custom.
    val pagerState = rememberPagerState(pageCount = { 2 })
    // The tab highlight is kept apart from the pager. PagerTabs sets it on a click, and the effect
    // below is given both the highlight and the pager.
    val selectedTab = remember { mutableIntStateOf(0) }
    val animationScope = rememberCoroutineScope()
    // This is seeded once from the initial color and has no key, so later changes to color don't
    // reset it. White, for example, seeds hue 0, saturation 0, value 1.
    val hsv = remember {
        val values = FloatArray(3)
        android.graphics.Color.colorToHSV(color.toArgb(), values)
        mutableStateOf(Triple(values[0], values[1], values[2]))
    }
    // This starts as color and is only ever assigned non-null values here; the ?: color fallback
    // below covers null.
    val selectedColor = remember { mutableStateOf<Color?>(color) }
    // pagerState is remembered, so this effect starts once.
    LaunchedEffect(pagerState) { syncSelectedTabWithPage(pagerState, selectedTab) }

    Column(Modifier.fillMaxWidth()) {
        // Class id 0 gives the Palette and Custom tabs.
        TabRow(selectedTabIndex = selectedTab.intValue) { PagerTabs(0, pagerState, selectedTab, animationScope)() }
        // The fixed 320 dp height gives both pages the same space in the sheet.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(320.dp)) { page ->
            if (page == 0) {
                // Five fixed columns; each swatch is 44 dp with 6 dp padding on every side.
                LazyVerticalGrid(columns = GridCells.Fixed(5), modifier = Modifier.padding(16.dp)) {
                    // Each swatch's SwatchClickCallback writes that swatch's HSV into hsv, so
                    // switching to Custom starts from the picked swatch.
                    items(paletteColors) { swatch ->
                        Box(
                            Modifier.padding(6.dp).size(44.dp).clip(CircleShape).background(swatch)
                                .border(if (selectedColor.value == swatch) 3.dp else 1.dp, MaterialTheme.colorScheme.outline, CircleShape)
                                .clickable(onClick = SwatchClickCallback(swatch, hsv, selectedColor, onColorChanged))
                        )
                    }
                }
            } else {
                Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The hue stays fixed here and only saturation and value change; for example,
                    // hue 0 with saturation 1 and value 1 gives opaque red. The last argument
                    // places the handle on the picked colour.
                    ColorSpectrumBox(hsv.value.first, { sat, value ->
                        hsv.value = Triple(hsv.value.first, sat, value)
                        val picked = Color(android.graphics.Color.HSVToColor(floatArrayOf(hsv.value.first, sat, value)))
                        selectedColor.value = picked
                        onColorChanged(picked)
                    }, selectedColor.value ?: color)
                    Spacer(Modifier.height(16.dp))
                    // This keeps saturation and value and replaces the hue. Both lambdas read
                    // hsv.value at call time. A drag halfway along gives hue 180, which with
                    // saturation 1 and value 1 is cyan.
                    HueBar({ hue ->
                        hsv.value = Triple(hue, hsv.value.second, hsv.value.third)
                        val picked = Color(android.graphics.Color.HSVToColor(floatArrayOf(hue, hsv.value.second, hsv.value.third)))
                        selectedColor.value = picked
                        onColorChanged(picked)
                    }, hsv.value.first)
                }
            }
        }
    }
}

/** The saturation/value square for one hue; a press or drag moves the handle and reports the pair. */
@Composable
fun ColorSpectrumBox(hue: Float, setSatVal: (Float, Float) -> Unit, color: Color) {
    // emitDragGesture uses this scope in the pointer block below.
    val scope = rememberCoroutineScope()
    // emitDragGesture and the press collector share this instance; it is remembered, so both keep
    // the same one.
    val interactionSource = remember { MutableInteractionSource() }
    // This starts at Size.Zero. ColorSpectrumCanvasDraw receives it, and the press mapping below
    // divides by it.
    val canvasSize = remember { mutableStateOf(Size.Zero) }
    // Where the handle is drawn, in canvas pixels.
    val pressOffset = remember { mutableStateOf(Offset.Zero) }
    // The effect restarts when the canvas size or the colour changes, so the handle follows a
    // colour picked elsewhere, such as a swatch.
    LaunchedEffect(canvasSize.value, color) {
        val hsv = FloatArray(3)
        android.graphics.Color.colorToHSV(color.toArgb(), hsv)
        updatePressOffset(canvasSize, hsv[1], hsv[2], pressOffset)
    }
    // The caller passes a new lambda on each recomposition; this keeps the long-lived collector
    // below calling the latest one rather than the first.
    val currentSetSatVal = rememberUpdatedState(setSatVal)
    // One press collector for the box's life (the draw object is new on every recomposition).
    // Moves the selection handle and calculates saturation & value from the press position.
    LaunchedEffect(interactionSource) {
        // Saturation is x over width: x 150 on width 300 gives 0.5.
        collectForPress(interactionSource) { pressPosition ->
            val size = canvasSize.value
            // Clamping keeps the handle inside the spectrum even when a drag leaves it.
            val pressPositionOffset = Offset(pressPosition.x.coerceIn(0f, size.width), pressPosition.y.coerceIn(0f, size.height))
            // The handle moves to the clamped point, not the raw press position.
            pressOffset.value = pressPositionOffset
            // Inverted like updatePressOffset; y 75 on height 300 gives value 0.75.
            currentSetSatVal.value(pressPositionOffset.x / size.width, 1 - pressPositionOffset.y / size.height)
        }
    }
    // pointerInput(Unit) sets up the gesture block once; it shares interactionSource with the
    // collector above.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .clip(RoundedCornerShape(12.dp))
            .pointerInput(Unit) { emitDragGesture(scope, interactionSource) },
        onDraw = ColorSpectrumCanvasDraw(canvasSize, hue, pressOffset)
    )
}
