/*
 * Three Compose pieces live here: a password-change form, a wrapper that styles lazy-list items
 * during drag reordering, and a subscription screen. The two screens each collect one view-model
 * StateFlow with collectAsState, draw from it, and send user actions back as events or method
 * calls. The password form advances only when the model emits a Success event on its channel. The
 * item wrapper reads drag state from a ReorderableLazyListState and chooses, per item, between a
 * lifted translated layer and an animated placement. The file-level opt-in covers the experimental
 * Material 3 APIs used here, such as CenterAlignedTopAppBar.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package sh.calvin.reorderable

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.graphics.createBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.SongbookModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionEvents
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.discover.DiscoverEvents
import org.quadenor.stanza.presentation.discover.DiscoverState
import org.quadenor.stanza.presentation.discover.DiscoverViewModel
import org.quadenor.stanza.presentation.publicComposables.Loader
import org.quadenor.stanza.presentation.publicComposables.SecureTextField
import org.quadenor.stanza.presentation.publicComposables.SongCard
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordEvents
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel
import org.quadenor.stanza.presentation.settings.subscription.RestoreSubscriptionView
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.settings.subscription.Subscriptions
import org.quadenor.stanza.presentation.signUp.PrimaryFilledIconButton
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.util.DropdownClass
import org.quadenor.stanza.presentation.ui.theme.BabyBlue
import org.quadenor.stanza.presentation.ui.theme.PrimaryLight
import org.quadenor.stanza.presentation.ui.theme.md_theme_dark_error
import org.quadenor.stanza.presentation.ui.theme.md_theme_light_onBackground
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.findActivity


/**
 * Password-change form with three secure fields whose text, error flags and error texts all come
 * from the model's state. Keyboard Done moves focus from old to new to confirmation and finally
 * sends Submit. onSuccess runs only after a Success event, and onBack only from the navigation
 * icon.
 */
@Composable
fun ChangePasswordScreen(
    modifier: Modifier = Modifier,
    model: ChangePasswordViewModel = hiltViewModel(),
    onSuccess: () -> Unit,
    onBack: () -> Unit
) {
    // Shared by the column and all three focus handlers, which scroll it toward the end when a
    // field gains focus.
    val verticalScrollState = rememberScrollState()
    // Field text is not held locally, so a keystroke only shows once the model writes it back into
    // oldPassword, password or passwordConfirmation.
    val state by model.state.collectAsState()

    // One requester per field, so each field's Done action can move focus to the next one in
    // order.
    val oldPasswordFocusRequester = remember { FocusRequester() }
    val newPasswordFocusRequester = remember { FocusRequester() }
    val newPasswordConfirmationFocusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // Keyboard height as padding; it is zero while the keyboard is hidden and grows while it is
    // shown.
    val bottomInset = WindowInsets.ime.asPaddingValues()

    // Keyed on the channel object, so collection starts once and restarts only if the model
    // exposes a different channel. Each channel element is received by a single collector, and
    // events other than Success are consumed here and dropped.
    LaunchedEffect(key1 = model.channel) {
        model.channel.receiveAsFlow().collectLatest {
            if (it is ChangePasswordViewModel.PasswordEvents.Success) {
                onSuccess()
            }
        }
    }

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(title = {
                Text(text = "Password", fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }, navigationIcon = {
                IconButton(onClick = {
                    onBack()
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                        contentDescription = "go back",
                        tint = MaterialTheme.colorScheme.onBackground
                    )
                }
            })
        }
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {

            // Bottom padding sits outside verticalScroll, so it shrinks the scroll viewport rather
            // than adding scrollable space. With the keyboard open, the lower fields can still be
            // scrolled above it. TopCenter overrides the box's Center alignment for this column.
            Column(
                modifier = Modifier
                    .padding(bottom = bottomInset.calculateBottomPadding())
                    .verticalScroll(state = verticalScrollState)
                    .padding(horizontal = 16.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
            ) {

                Text(
                    text = "Change your password here.",
                    modifier = Modifier.padding(top = 32.dp),
                    style = TextStyle(color = MaterialTheme.colorScheme.onBackground),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Start
                )

                // Old-password field; its Done action moves focus to the new-password field
                // instead of submitting.
                SecureTextField(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .focusRequester(oldPasswordFocusRequester)
                        .onFocusChanged {
                            // Runs whenever this field gains focus, not when it loses it.
                            if (it.isFocused) {
                                scope.launch {
                                    // The target is maxValue, read the moment focus arrives, plus
                                    // 80 pixels. The aim is the end of the form, so the remaining
                                    // fields and the button come into view.
                                    verticalScrollState.animateScrollTo(verticalScrollState.maxValue + 80)
                                }
                            }
                        },
                    text = state.oldPassword,
                    labelText = "Old password",
                    placeholderText = "old password here",
                    isError = state.oldPasswordError,
                    onDone = { newPasswordFocusRequester.requestFocus() },
                    errorText = state.oldPasswordErrorText,
                    onValueChange = {  model.onEvent(ChangePasswordEvents.UpdatedOldPassword(it))}
                )

                // New-password field; edits go out as UpdatedNewPassword, and the model decides
                // passwordError and passwordErrorText.
                SecureTextField(
                    modifier = Modifier
                        .padding(bottom = 16.dp)
                        .fillMaxWidth()
                        .focusRequester(newPasswordFocusRequester)
                        .onFocusChanged {
                            if (it.isFocused) {
                                scope.launch {
                                    // Same scroll-to-end step as the first field. It is launched
                                    // in the composition's scope, so leaving the screen cancels a
                                    // running scroll.
                                    verticalScrollState.animateScrollTo(verticalScrollState.maxValue + 80)
                                }
                            }
                        },
                    text = state.password,
                    labelText = "New password",
                    placeholderText = "new password here",
                    isError = state.passwordError,
                    onDone = { newPasswordConfirmationFocusRequester.requestFocus() },
                    errorText = state.passwordErrorText,
                    onValueChange = {  model.onEvent(ChangePasswordEvents.UpdatedNewPassword(it))}
                )

                // Confirmation field. Its Done sends Submit straight to the model, so this path
                // skips the buttonEnabled and isLoading check that guards the button below.
                SecureTextField(
                    modifier = Modifier
                        .padding(bottom = 32.dp)
                        .fillMaxWidth()
                        .focusRequester(newPasswordConfirmationFocusRequester)
                        .onFocusChanged {
                            if (it.isFocused) {
                                scope.launch {
                                    verticalScrollState.animateScrollTo(verticalScrollState.maxValue + 80)
                                }
                            }
                        },
                    text = state.passwordConfirmation,
                    labelText = "Confirm new password",
                    placeholderText = "confirm password here",
                    isError = state.passwordConfirmationError,
                    onDone = { model.onEvent(ChangePasswordEvents.Submit) },
                    errorText = state.passwordConfirmationErrorText,
                    onValueChange = {  model.onEvent(ChangePasswordEvents.UpdatedNewPasswordConfirmation(it))}
                )

                // Enabled only when the model reports the form ready and nothing is running. For
                // example, buttonEnabled true with isLoading true keeps it disabled, which blocks
                // a second Submit while the first is pending.
                ElevatedButton(
                    modifier = Modifier
                        .padding(bottom = 32.dp)
                        .fillMaxWidth(),
                    shape = MaterialTheme.shapes.large,
                    enabled = state.buttonEnabled && !state.isLoading,
                    onClick = {
                        model.onEvent(ChangePasswordEvents.Submit)
                    },
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.onPrimary,
                        disabledContainerColor = MaterialTheme.colorScheme.onPrimary,
                        disabledContentColor = MaterialTheme.colorScheme.scrim
                    ),
                    elevation = ButtonDefaults.elevatedButtonElevation(
                        defaultElevation = 4.dp,
                        pressedElevation = 6.dp
                    )
                ) {
                    // While loading, the button's label is swapped for a spinner inside it.
                    if (state.isLoading) {
                        CircularProgressIndicator()
                    } else {
                        Text(text = "Change password")
                    }
                }
            }

        }
    }
}



/**
 * Wraps a lazy-list item in one of three visual modes. The item currently dragged gets zIndex 1
 * and a translation by draggingItemOffset along the list's orientation. The item whose key equals
 * previousDraggingItemKey gets the same lift but uses previousDraggingItemOffset. Every other item
 * gets animateItem, so it slides when the order changes. The chosen modifier is appended to the
 * caller's and passed, with the dragging flag, to ReorderableCollectionItem.
 */
@Composable
fun LazyItemScope.ReorderableItem(
    state: ReorderableLazyListState,
    key: Any,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    val orientation = state.orientation
    // Read through a property delegate, so a change in this key's flag recomposes this item and
    // switches its mode.
    val dragging by state.isItemDragging(key)

    val itemModifier = if (dragging) {
        // zIndex 1 draws the item above neighbours at the default 0, so it is not hidden under
        // items it passes over.
        Modifier
            .zIndex(1f)
            .then(
                when (orientation) {
                    // Only the axis matching the orientation moves. In a vertical list only
                    // draggingItemOffset.y is applied, and any x movement is ignored.
                    Orientation.Vertical -> Modifier.graphicsLayer {
                        // The offset is read inside the graphicsLayer block, so a changing offset
                        // redraws the layer without recomposing the item content.
                        translationY = state.draggingItemOffset.y
                    }
                    Orientation.Horizontal -> Modifier.graphicsLayer {
                        translationX = state.draggingItemOffset.x
                    }
                }
            )
    } else {
        // The previously dragged item keeps the lift and is positioned by
        // previousDraggingItemOffset. It gets no animateItem, so the placement spring does not
        // move it.
        if (key == state.previousDraggingItemKey) {
            Modifier
                .zIndex(1f)
                .then(
                    when (orientation) {
                        Orientation.Vertical -> Modifier.graphicsLayer {
                            translationY = state.previousDraggingItemOffset.y
                        }
                        Orientation.Horizontal -> Modifier.graphicsLayer {
                            // Horizontal lists move only along x, mirroring the dragging branch
                            // above.
                            translationX = state.previousDraggingItemOffset.x
                        }
                    }
                )
        } else {
            // Placement only, with a medium-low stiffness spring that stops within the IntOffset
            // visibility threshold. Both fade specs are null, so items appear and leave without
            // fading.
            Modifier.animateItem(
                fadeInSpec = null,
                placementSpec = spring(
                    stiffness = Spring.StiffnessMediumLow,
                    visibilityThreshold = IntOffset.VisibilityThreshold
                ),
                fadeOutSpec = null
            )
        }
    }

    // modifier.then(itemModifier) keeps the caller's modifiers first and applies the drag
    // transform after them.
    ReorderableCollectionItem(
        state = state,
        key = key,
        modifier = modifier.then(itemModifier),
        enabled = enabled,
        dragging = dragging,
        content = content
    )
}


/**
 * Subscription screen with artwork, heading, explanatory text, purchase packages and an optional
 * restore option in a scrolling column. It also has a loader, a snackbar, a sign-out sheet and a
 * success dialog, all shown according to flags in the model's state. Purchases carry an activity
 * to the model, and restore carries the context.
 */
@Composable fun SubscriptionScreen(model: SubscriptionViewModel = hiltViewModel(), onBack: () -> Unit) {
    val scrollState = rememberScrollState()
    val state by model.state.collectAsState()
    // The hosting activity is resolved here and handed to Subscriptions, which passes an activity
    // back through onPurchase.
    val activity = LocalContext.current.findActivity()

    // Remembered, so the host and its queued snackbars survive recomposition.
    val snackTheThings: SnackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Restarts whenever snackBarString changes, and the isNotEmpty check skips showing anything
    // for empty text.
    LaunchedEffect(state.snackBarString) {
        if (state.snackBarString.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or its long duration ends.
            snackTheThings.showSnackbar(
                message = state.snackBarString,
                actionLabel = "DISMISS",
                duration = SnackbarDuration.Long
            )
            // Cleared only after the snackbar closes. Clearing lets the same text show again
            // later, because setting an unchanged key would not restart the effect.
            model.clearSnackBarString()
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackTheThings) {
                // Colours are chosen by message text. Text containing "Thanks" or "restored"
                // counts as success, with BabyBlue and black text; anything else gets the dark
                // error colour with white text. The match is case-sensitive: "Purchase restored"
                // counts as success, while "Restored!" does not, because of its capital R.
                val isSuccess =
                    it.visuals.message.contains("Thanks") || it.visuals.message.contains(
                        "restored"
                    )

                Snackbar(
                    snackbarData = it,
                    containerColor = if (isSuccess) BabyBlue else md_theme_dark_error,
                    contentColor = if (isSuccess) Color.Black else Color.White,
                    actionColor = MaterialTheme.colorScheme.onBackground,
                    actionContentColor = if (isSuccess) Color.Black else Color.White
                )
            }
        }
    ) {

        // Scaffold padding comes before verticalScroll, so content scrolls inside the area the
        // Scaffold leaves free.
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            // The drawable follows the system dark-theme setting. aspectRatio 0.8 sets height to
            // width / 0.8, so 320 dp wide gives 400 dp tall.
            Image(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .aspectRatio(0.8f),
                painter = painterResource(id = if (isSystemInDarkTheme()) R.drawable.stanza_cloud_dark else R.drawable.stanza_cloud_light),
                contentDescription = "Stanza Cloud Logo"
            )
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = "Get Stanza Cloud",
                textAlign = TextAlign.Center,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onBackground
            )
            Text(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                text = "Version 1.1 introduces Stanza Cloud, so make sure to subscribe today — prices increase exponentially on prime day.",
                textAlign = TextAlign.Start,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onBackground
            )
            Text(
                modifier = Modifier.padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                text = "Subscriptions will help keep Stanza a secure place to share songs without fear of security breaches or to have server access if your phone doesn't come with an SD card (i.e. iPhone 8 and below).",
                textAlign = TextAlign.Start,
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.onBackground
            )

            // The lambda's activity parameter shadows the outer one, so the model receives
            // whatever activity Subscriptions passes back with the chosen package.
            Subscriptions(modifier = Modifier, packages = state.standardPackages, onPurchase = {packageItem, activity ->
                model.onPurchase(packageItem, activity)
            }, activity = activity)

            // Restore appears only when the state asks for it, and restorePurchase gets the local
            // context rather than the activity.
            if (state.showRestoreButton) {
                RestoreSubscriptionView(modifier = Modifier, restorePurchase = {
                    model.restorePurchase(context)
                })
            }

            // The loader is a child of the scrolling column, so it is laid out after the other
            // items. Its text comes from loadingText.
            if (state.isLoading) {
                Loader(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = Color.Black.copy(0.25f)),
                    text = state.loadingText
                )
            }
        }
    }

    // The sheet and dialog are composed after the Scaffold, and their visibility follows sheetOpen
    // and showSubscriptionSuccessDialog. Signing out everywhere calls the model first and then
    // onBack to leave the screen; local-only sign-out stays here.
    SignOutSheet(isOpen = state.sheetOpen, signOutLocalOnly = {
        model.onSignOut()
    }, signOutEverywhere = {
        model.onSignOutEverywhere()
        onBack()
    })
    // Dismissing only asks the model to close the dialog; it disappears once
    // showSubscriptionSuccessDialog changes in the state.
    SubscriptionSuccessfulDialog(
        show = state.showSubscriptionSuccessDialog,
        title = "Subscription Successful",
        goBack = { model.closeSubscriptionSuccessDialog() }
    )

}
