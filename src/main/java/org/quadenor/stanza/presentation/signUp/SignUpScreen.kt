/*
 * Builds the sign-up screen, where a Hilt-provided view model owns the form state and the
 * composables send every change back to it as an event. SignUpScreen collects the model's state
 * and its one-shot event channel. It passes the state down to SignUpUi and reacts to channel
 * events either by navigating or by handing the hosting activity back to the model. SignUpUi holds
 * no form data of its own: text, error flags and hints all come from the state object, and it
 * writes validation results back only through onEvent. Snackbar messages travel the same loop:
 * each one is shown once and then cleared by another event.
 */
package org.quadenor.stanza.presentation.signUp

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Painter
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import coil.Coil
import coil.compose.AsyncImage
import coil.request.ImageRequest
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.launch
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.service.DownloadSongList
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.Visibility
import org.quadenor.stanza.presentation.myLibrary.MyLibraryBookSearchChangedEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.publicComposables.CardTitle
import org.quadenor.stanza.presentation.publicComposables.FakeLoadingRow
import org.quadenor.stanza.presentation.publicComposables.HeaderTextWithImage
import org.quadenor.stanza.presentation.publicComposables.LearnMoreBottomSheet
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton
import org.quadenor.stanza.presentation.publicComposables.PrintSheet
import org.quadenor.stanza.presentation.publicComposables.SongInformationBottomSheet
import org.quadenor.stanza.presentation.publicComposables.SortMenuBottomSheet
import org.quadenor.stanza.presentation.publicComposables.StanzaTextField
import org.quadenor.stanza.presentation.publicComposables.TopNavBar
import org.quadenor.stanza.presentation.publicComposables.VisibilityButton
import org.quadenor.stanza.presentation.publicComposables.rows.BookRow
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintEvents
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintRow
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel
import org.quadenor.stanza.presentation.songList.SongListEvents
import org.quadenor.stanza.presentation.songList.SongListNavigationEvents
import org.quadenor.stanza.presentation.songList.SongListState
import org.quadenor.stanza.presentation.songList.SongListViewModel
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.utils.PdfPrintDocumentAdapter
import org.quadenor.stanza.presentation.utils.SomethingWrongDialog
import org.quadenor.stanza.presentation.utils.encodeUrl
import org.quadenor.stanza.presentation.utils.findActivity
import org.quadenor.stanza.presentation.utils.shareLink

/**
 * Connects SignUpViewModel to the UI and to navigation. Control leaves the screen only through the
 * two callbacks: one runs after a success event from the model, the other when the consent text is
 * tapped.
 */
@Composable
fun SignUpScreen(
    onSignUpSuccess: () -> Unit
    , onNavToTermsOfService: () -> Unit
) {
    // hiltViewModel scopes the model to the nearest ViewModelStoreOwner, so the same instance and
    // its state survive recomposition.
    val model = hiltViewModel<SignUpViewModel>()
    // collectAsState turns the model's state stream into Compose state, so each new emission
    // recomposes SignUpUi with the latest values.
    val state = model.state.collectAsState()
    val context = LocalContext.current
    // Resolved here from the composition's context and used only when the model asks for a Google
    // sign-up, where it is forwarded inside the event.
    val activity = context.findActivity()

    // The UI never gets a reference to the model itself, only the current state value and
    // model::onEvent as the single entry point for changes.
    SignUpUi(
        state = state.value
        , onNavToTermsOfService = { onNavToTermsOfService() }
        , onEvent = model::onEvent
        , context = context
    )

    // Keyed on the model, so the collector starts once and restarts only if a different model
    // instance appears. It is cancelled when SignUpScreen leaves composition, so nothing here
    // handles events sent after that.
    LaunchedEffect(model) {
        model.eventChannel.collect { event ->
            when (event) {
                // Success handling is left to the caller, which decides where to go next.
                SignUpChannelEvents.SignUpSuccess -> {
                    onSignUpSuccess()
                }
                // Round trip: the model signals that a Google sign-up should start, and the screen
                // answers with a GoogleSignUp event that carries the activity. The activity
                // reaches the model only inside this event.
                SignUpChannelEvents.GoogleSignUp -> {
                    model.onEvent(
                        SignUpEvents.GoogleSignUp(
                            activity = activity
                        )
                    )
                }
            }
        }
    }
}

/**
 * Renders the form without keeping form data. Every field value, error flag and hint is read from
 * state, and every edit, focus change or button press becomes a SignUpEvents value passed to
 * onEvent. Email format and password match are checked here in the UI, both when a field loses
 * focus and when the sign-up button is pressed.
 */
@Composable
fun SignUpUi(
    state: SignUpState,
    onNavToTermsOfService: () -> Unit,
    onEvent: (SignUpEvents) -> Unit,
    context: Context,
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // One requester per field, each attached to its own field's modifier chain below.
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    // Nullable when no software keyboard controller is available, hence the safe calls in every
    // onDone handler.
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardScope = rememberCoroutineScope()
    // Union of the system bar and keyboard insets. It is applied as padding inside the scrolling
    // column, so the content can scroll clear of the on-screen keyboard when it opens.
    val combinedPadding = WindowInsets.systemBars.union(WindowInsets.ime).asPaddingValues()
    // Remembered so the host and its current snackbar survive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on the message text, so each new non-empty message starts a fresh effect. An effect
    // still running for an older message is cancelled when the message changes.
    LaunchedEffect(state.snackbarMessage) {
        if (state.snackbarMessage.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the reset
            // below runs only after the message has been shown.
            snackbarHostState.showSnackbar(state.snackbarMessage)
            // Resetting to empty lets the same text be shown again later, because an unchanged key
            // would not restart this effect. The check above skips the empty value.
            onEvent(SignUpEvents.SetSnackBarMessage(""))
        }
    }

    // Scaffold supplies the snackbar host, drawn in the primary container colours, and its content
    // padding is applied to the outer Box.
    Scaffold(
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { snackbarData ->
                Snackbar(
                    snackbarData
                    , containerColor = MaterialTheme.colorScheme.primaryContainer
                    , contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                )
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // The paddings come after verticalScroll, so they belong to the scrolled content and
            // move with it instead of staying fixed. Besides the inset padding, the content gets
            // 12 + 24 = 36dp extra at the top, 16dp at the bottom and 16dp on each side.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.background)
                    .verticalScroll(scrollState)
                    .wrapContentHeight(unbounded = true)
                    .padding(combinedPadding)
                    .padding(top = 12.dp)
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
                    .padding(top = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderTextWithImage(
                    headline = "Create an\naccount with Score Shop"
                    , text = "Try music now, and buy credits\nlater when you're ready!"
                )
                Spacer(Modifier.height(24.dp))
                // Email field. Its text, error flag and hint all come from state. Each keystroke
                // is sent as SetEmail, and nothing is validated while typing.
                StanzaTextField(
                    label = "Email address"
                    , singleLine = true
                    , hint = state.emailHint
                    , textFieldValue = state.emailValue
                    , onTextFieldChanged = {
                        onEvent(SignUpEvents.SetEmail(it))
                    }
                    , isError = state.emailIsError
                    , keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    , keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    })
                    , modifier = Modifier
                        .fillMaxWidth()
                        .then(Modifier.focusRequester(emailFocusRequester))
                        .focusProperties {}
                        .focusable()
                        .onFocusChanged {
                            // Gaining focus clears only the error flag, so the field stops showing
                            // the error while the user edits. The hint set by an earlier failure
                            // stays in state.
                            if (it.hasFocus) {
                                onEvent(SignUpEvents.SetEmailError(false))
                            } else if (
                                !android.util.Patterns.EMAIL_ADDRESS.matcher(state.emailValue).matches()
                                || state.emailValue.isEmpty()
                            ) {
                                onEvent(SignUpEvents.SetEmailError(true))
                                onEvent(SignUpEvents.SetEmailHint("Please enter a valid email address"))
                            }
                        }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // Masked through isPassword. Unlike the email field, it is not checked on focus
                // loss, and nothing in this composable ever sets its error flag to true.
                StanzaTextField(
                    label = "Password"
                    , singleLine = true
                    , hint = state.passwordHint
                    , textFieldValue = state.passwordValue
                    , onTextFieldChanged = {
                        onEvent(SignUpEvents.SetPassword(it))
                    }
                    , isError = state.passwordIsError
                    , keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    , keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    }),
                    isPassword = true
                    , modifier = Modifier
                        .fillMaxWidth()
                        .then(Modifier.focusRequester(passwordFocusRequester))
                        .focusProperties {}
                        .focusable()
                        .onFocusChanged {
                            // Same focus-gain reset as the email field: only the flag is cleared.
                            if (it.hasFocus) {
                                onEvent(SignUpEvents.SetPasswordError(false))
                            }
                        }
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The confirmation is compared with the password only on focus loss or on submit,
                // never on each keystroke.
                StanzaTextField(
                    label = "Confirm Password"
                    , singleLine = true
                    , hint = state.confirmPasswordHint
                    , textFieldValue = state.confirmPasswordValue
                    , onTextFieldChanged = {
                        onEvent(SignUpEvents.SetConfirmPassword(it))
                    }
                    , isError = state.confirmPasswordIsError
                    , keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    , keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                    })
                    , modifier = Modifier
                        .fillMaxWidth()
                        .then(Modifier.focusRequester(confirmPasswordFocusRequester))
                        .focusProperties {}
                        .focusable()
                        .onFocusChanged {
                            // Clears the mismatch error while the user edits. The comparison runs
                            // again on the next focus loss.
                            if (it.hasFocus) {
                                onEvent(SignUpEvents.SetConfirmPasswordError(false))
                            } else if (state.confirmPasswordValue != state.passwordValue) {
                                // Exact string comparison, so "secret" and "secret " count as
                                // different. Two empty fields are equal and raise no error here.
                                onEvent(SignUpEvents.SetConfirmPasswordError(true))
                                onEvent(SignUpEvents.SetConfirmPasswordHint("Passwords do not match"))
                            }
                        }
                    , isPassword = true
                )
                Spacer(modifier = Modifier.height(24.dp))
                // SignUpWithEmail is sent first and unconditionally, and only then do the email
                // and match checks run and possibly flag fields. Both checks read the state object
                // this composition received, so they see the values from before any update the
                // submit event causes. A failing check cannot hold back the submit event, which
                // has already been sent.
                PrimaryFilledButton(
                    label = "Sign up"
                    , onClick = {
                        onEvent(
                            SignUpEvents.SignUpWithEmail
                        )
                        if (
                            !android.util.Patterns.EMAIL_ADDRESS.matcher(state.emailValue).matches()
                            || state.emailValue.isEmpty()
                        ) {
                            // Same rule and message as the email field's focus-loss check, so a
                            // user who never leaves the field still sees the error after pressing
                            // the button.
                            onEvent(SignUpEvents.SetEmailError(true))
                            onEvent(SignUpEvents.SetEmailHint("Please enter a valid email address"))
                        }
                        if (state.confirmPasswordValue != state.passwordValue) {
                            onEvent(SignUpEvents.SetConfirmPasswordError(true))
                            // Same mismatch rule as the confirm field's focus-loss check. Both
                            // checks can fire on one press, flagging both fields at once.
                            onEvent(SignUpEvents.SetConfirmPasswordHint("Passwords do not match"))
                        }
                    }
                    , contentDescription = ""
                )
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Consent text. Only the "Privacy Policy" span is styled like a link, but the
                    // clickable modifier covers the whole Text, so a tap anywhere on the paragraph
                    // calls onNavToTermsOfService.
                    Text(
                        buildAnnotatedString {
                            append("By continuing, you agree to accept our\n")
                            withStyle(
                                style = SpanStyle(
                                    textDecoration = TextDecoration.Underline
                                    , color = MaterialTheme.colorScheme.primary
                                )
                            ) {
                                append("Privacy Policy")
                            }
                            append(" & ")
                            append("Terms of Service")
                            append(".")
                        }
                        , fontSize = 12.sp
                        , textAlign = TextAlign.Center
                        , lineHeight = 14.sp
                        , color = MaterialTheme.colorScheme.outline
                        , modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .semantics {
                                // Accessibility services get this description for the paragraph
                                // alongside its text.
                                contentDescription = "Privacy Policy"
                            }
                            .clickable {
                                // Navigation goes through the callback that SignUpScreen passed
                                // down.
                                onNavToTermsOfService()
                            }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Heading for the trial pitch. The two paddings add up to 6 + 12 = 18dp above
                    // and below, and 12dp on each side.
                    Text(
                        text = "Get my free trial",
                        textAlign = TextAlign.Center,
                        fontSize = 20.sp,
                        fontFamily = RobotoSlab,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                            .padding(12.dp)
                        , color = MaterialTheme.colorScheme.onBackground
                    )
                    // A single unstyled paragraph with no click handling attached.
                    Text(
                        buildAnnotatedString {
                            append(
                                "Don't worry, you can always change your minds down " +
                                        "the road. Learn more about our pay-as-you-go + credits model."
                            )
                        }
                        , fontSize = 16.sp
                        , textAlign = TextAlign.Center
                        , color = MaterialTheme.colorScheme.outline
                        , modifier = Modifier.align(Alignment.CenterHorizontally)
                    )
                    Spacer(modifier = Modifier.height(18.dp))
                    Text(
                        text = "Featuring ...",
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold,
                        fontSize = 20.sp,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(vertical = 6.dp)
                            .padding(12.dp)
                        , color = MaterialTheme.colorScheme.onBackground
                        , fontFamily = RobotoSlab
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Horizontally scrolling row of authors. Arrangement.Center centres the items
                    // while their total width is smaller than the row, for example two 150dp items
                    // on a wider screen; once the items overflow, the row scrolls instead.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.Center
                        , verticalAlignment = Alignment.CenterVertically
                        , state = rememberLazyListState()
                        , userScrollEnabled = true
                    ) {
                        // authorId is the item key, so an item keeps its state when the list is
                        // reordered. LazyRow requires keys to be unique, so two authors with the
                        // same id fail at runtime.
                        items(
                            items = state.authors
                            , key = { author ->
                                author.authorId
                            }
                        ) { author ->
                            Box(
                                modifier = Modifier.width(150.dp)
                            ) {
                                // Each author sits in a fixed 150dp-wide box, so the row's content
                                // grows by 150dp per author.
                                AuthorRow(
                                    onAuthorClicked = {

                                    }
                                    , author = author
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
