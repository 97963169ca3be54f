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
 * One tappable author line with an initials badge, first name and bold last name, followed by a
 * divider.
 */
@Composable
fun AuthorRow(
    modifier: Modifier = Modifier,
    author: AuthorModel,
    onAuthorClicked: (AuthorModel) -> Unit,
) {
    Column(
        modifier = modifier.clickable {
            onAuthorClicked(author)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .width(45.dp)
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // firstName and lastName must each have at least one character. substring(0, 1)
                // throws StringIndexOutOfBoundsException on an empty string. The two initials sit
                // side by side in a circle of fixed 45 dp width.
                Text(
                    text = author.firstName.substring(0, 1)
                    , color = MaterialTheme.colorScheme.primary
                    , fontWeight = FontWeight.Bold
                )
                Text(
                    text = author.lastName.substring(0, 1)
                    , color = MaterialTheme.colorScheme.primary
                    , fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = author.firstName
                , color = MaterialTheme.colorScheme.onBackground
                , fontFamily = RobotoSlab
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = author.lastName
                , color = MaterialTheme.colorScheme.onBackground
                , fontFamily = RobotoSlab
                , fontWeight = FontWeight.Bold
            )
        }
        HorizontalDivider()
    }
}
        )
    }
}
@Composable
fun MyLibraryBooks(
    model: MyLibraryViewModel,
    onBookClicked: (BookModel) -> Unit,
) {
    val state = model.state.collectAsState()
    val listState = rememberLazyListState()

    // Keyed on the channel, so the collector restarts only if the view model exposes a different
    // channel. Each query is applied first and then the list jumps to item 0, so new results do
    // not open at the old scroll position.
    LaunchedEffect(model.myLibraryBookSearchChangedChannel) {
        model.myLibraryBookSearchChangedChannel.collect { event ->
            when (event) {
                is MyLibraryBookSearchChangedEvents.SearchValueChanged -> {
                    model.onEvent(MyLibraryEvents.SearchBooksChanged(query = event.query))
                    listState.scrollToItem(0)
                }
            }
        }
    }

    MyLibraryBooksUi(
        state = state.value,
        listState = listState,
        onBookClicked = { onBookClicked(it) },
        onEvent = model::onEvent,
        onSearchEvent = { event ->
            model.viewModelScope.launch {
                // Sent from viewModelScope rather than a composition scope, so this composable
                // leaving composition does not cancel a pending send.
                model.myLibraryBookSearchChangedChannel.send(event)
            }
        }
    )
}

@Composable
fun MyLibraryBooksUi(
    state: MyLibraryState,
    listState: LazyListState,
    onBookClicked: (BookModel) -> Unit,
    onEvent: (MyLibraryEvents) -> Unit,
    onSearchEvent: (MyLibraryBookSearchChangedEvents) -> Unit,
) {
    // A non-empty bookError wins over booksLoading, and both win over any list content.
    when {
        (state.bookError).isNotEmpty() -> {
            ErrorBox(
                message = state.bookError,
                onEvent = onSearchEvent
            )
        }
        state.booksLoading -> {
            LoadingBox()
        }

        else -> {
            // bookError is always empty here because the first branch handles it. With no books
            // and no search text, the onboarding hint shows. With search text and no books, the
            // no-results message shows. Anything else lists the books.
            if (state.bookList.isEmpty() && state.bookError.isEmpty() && state.searchValue.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(24.dp))
                    // The id passed to appendInlineContent must match the key in inlineContent, or
                    // the icon slot renders empty.
                    val iconInline = "icon"
                    val annotated = buildAnnotatedString {
                        append("Tap ")
                        appendInlineContent(iconInline)
                        append(" to add your favorite \n books to \"My Library\"")
                    }
                    val inlineContent = mapOf(
                        iconInline to InlineTextContent(
                            Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                            )
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Menu,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onBackground
                            )
                        }
                    )
                    Text(
                        text = annotated,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                        , fontSize = 20.sp
                        , textAlign = TextAlign.Center
                        , inlineContent = inlineContent
                    )
                    FakeLoadingRow()
                }
            } else if (state.searchValue.isNotEmpty() && state.bookList.isEmpty() && state.bookError.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                        , text = "No results found for \"${state.searchValue}\""
                        , textAlign = TextAlign.Center
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState
                ) {
                    // Rows are not keyed, so list position decides item identity when bookList
                    // changes.
                    items(state.bookList) { book ->
                        BookRow(
                            bookAndAuthorModel = book
                            , onBookClicked = onBookClicked
                            , isLoved = book.isLoved
                            , onLoved = {
                                onEvent(
                                    MyLibraryEvents.UpdateMyLibrary(
                                        bookId = book.bookModel.bookId
                                        , isLoved = it
                                    )
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
@Composable
fun NoContentBox() {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Text(
            text = "No public collections",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}


@Composable
fun RecentSongRow(
    modifier: Modifier = Modifier,
    songModel: SongModel,
    onSongClicked: (SongModel) -> Unit
) {
    Text(
        text = songModel.title,
        color = MaterialTheme.colorScheme.onBackground,
        fontFamily = RobotoSlab,
        fontWeight = FontWeight.SemiBold,
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onSongClicked(songModel)
            }
            .padding(8.dp),
    )
    HorizontalDivider()
}
@Composable
fun SignUpScreen(
    onSignUpSuccess: () -> Unit
    , onNavToTermsOfService: () -> Unit
) {
    val model = hiltViewModel<SignUpViewModel>()
    val state = model.state.collectAsState()
    val context = LocalContext.current
    val activity = context.findActivity()

    SignUpUi(
        state = state.value
        , onNavToTermsOfService = { onNavToTermsOfService() }
        , onEvent = model::onEvent
        , context = context
    )

    // The channel's GoogleSignUp event carries no activity. The activity found from this
    // composition's context is attached, and the event is fed back into the view model.
    LaunchedEffect(model) {
        model.eventChannel.collect { event ->
            when (event) {
                SignUpChannelEvents.SignUpSuccess -> {
                    onSignUpSuccess()
                }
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

@Composable
fun SignUpUi(
    state: SignUpState,
    onNavToTermsOfService: () -> Unit,
    onEvent: (SignUpEvents) -> Unit,
    context: Context,
) {
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val emailFocusRequester = remember { FocusRequester() }
    val passwordFocusRequester = remember { FocusRequester() }
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val keyboardScope = rememberCoroutineScope()
    // The IME inset is folded into the padding, so the scrolling column keeps room for the
    // keyboard below the lower fields.
    val combinedPadding = WindowInsets.systemBars.union(WindowInsets.ime).asPaddingValues()
    val snackbarHostState = remember { SnackbarHostState() }

    // showSnackbar suspends until the bar is dismissed, and only then is the message reset to "".
    // That changes the key again, so a later identical message still shows.
    LaunchedEffect(state.snackbarMessage) {
        if (state.snackbarMessage.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.snackbarMessage)
            onEvent(SignUpEvents.SetSnackBarMessage(""))
        }
    }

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
            // Top padding stacks: first the insets, then 12 dp, then another 24 dp. Content
            // therefore starts 36 dp below the inset. The 16 dp horizontal and 16 dp bottom
            // padding are added on top of the insets as well.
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
                            // Email is checked only on focus change. Gaining focus clears the
                            // error. Leaving with text that fails EMAIL_ADDRESS, or with no text,
                            // sets the error and the hint.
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
                            // Password gets no check when focus leaves; its error is only cleared
                            // when focus arrives.
                            if (it.hasFocus) {
                                onEvent(SignUpEvents.SetPasswordError(false))
                            }
                        }
                )
                Spacer(modifier = Modifier.height(8.dp))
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
                            // The match is checked against the password value at the moment
                            // confirm loses focus. Editing the password afterwards does not
                            // re-check it here.
                            if (it.hasFocus) {
                                onEvent(SignUpEvents.SetConfirmPasswordError(false))
                            } else if (state.confirmPasswordValue != state.passwordValue) {
                                onEvent(SignUpEvents.SetConfirmPasswordError(true))
                                onEvent(SignUpEvents.SetConfirmPasswordHint("Passwords do not match"))
                            }
                        }
                    , isPassword = true
                )
                Spacer(modifier = Modifier.height(24.dp))
                // SignUpWithEmail is sent first and regardless of the local checks that follow.
                // Those checks only set field errors and hints, using the values from this
                // composition.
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
                            onEvent(SignUpEvents.SetEmailError(true))
                            onEvent(SignUpEvents.SetEmailHint("Please enter a valid email address"))
                        }
                        if (state.confirmPasswordValue != state.passwordValue) {
                            onEvent(SignUpEvents.SetConfirmPasswordError(true))
                            onEvent(SignUpEvents.SetConfirmPasswordHint("Passwords do not match"))
                        }
                    }
                    , contentDescription = ""
                )
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The whole text is one click target that opens the terms-of-service route.
                    // Only "Privacy Policy" is styled as a link, and screen readers hear "Privacy
                    // Policy" for the whole block.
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
                                contentDescription = "Privacy Policy"
                            }
                            .clickable {
                                onNavToTermsOfService()
                            }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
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
                    // Arrangement.Center applies only while all items fit. With more authors than
                    // the width holds, they start at the leading edge and scroll.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.Center
                        , verticalAlignment = Alignment.CenterVertically
                        , state = rememberLazyListState()
                        , userScrollEnabled = true
                    ) {
                        // authorId is the item key, so ids must be unique within state.authors; a
                        // duplicate key makes the lazy row throw.
                        items(
                            items = state.authors
                            , key = { author ->
                                author.authorId
                            }
                        ) { author ->
                            Box(
                                modifier = Modifier.width(150.dp)
                            ) {
                                // Author taps do nothing on this screen.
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
@Composable
fun SongListScreen(
    songListId: String,
    songListType: String,
    onNavToBrowseSearch: () -> Unit,
    onNavBack: () -> Unit,
    onNavToSong: (Int) -> Unit,
    onNavToBook: (Int) -> Unit,
    onNavToAuthor: (Int) -> Unit,
    onNavToBuyCredits: () -> Unit,
    controller: NavController,
    onNavToCollection: (Int) -> Unit,
) {
    // The view model is scoped to the navigation entry. creationCallback and its songListId and
    // type string are used only when the view model is first created for that entry.
    val model = hiltViewModel<SongListViewModel, SongListViewModel.Factory>(
        creationCallback = { factory ->
            factory.create(
                songListId = songListId
                , songListTypeString = songListType
            )
        }
    )
    val state = model.state.collectAsState()
    val context = LocalContext.current
    val lazyListState = rememberLazyListState()

    // currentBackStackEntryFlow emits the current entry as soon as it is collected and again on
    // every back stack change. Refresh therefore fires on first show and each time the user
    // returns to this screen.
    LaunchedEffect(Unit) {
        controller.currentBackStackEntryFlow.collect {
            model.onEvent(SongListEvents.Refresh)
        }
    }

    LaunchedEffect(model) {
        model.navigationChannel.collect { event ->
            when (event) {
                is SongListNavigationEvents.NavToSong -> onNavToSong(event.id)
                is SongListNavigationEvents.NavToBook -> onNavToBook(event.id)
                is SongListNavigationEvents.NavToAuthor -> onNavToAuthor(event.id)
            }
        }
    }

    LaunchedEffect(model) {
        model.collectionChannel.collect { id ->
            onNavToCollection(id)
        }
    }

    LaunchedEffect(model) {
        model.toastChannel.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    // Scrolls only when the view model signals it, not on every list change.
    LaunchedEffect(model) {
        model.scrollToTopChannel.collect {
            lazyListState.scrollToItem(0)
        }
    }

    SongListUi(
        state = state.value
        , onNavToBrowseSearch = onNavToBrowseSearch
        , onNavBack = onNavBack
        , onNavToBuyCredits = onNavToBuyCredits
        , onEvent = model::onEvent
        , lazyListState = lazyListState
    )
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SongListUi(
    state: SongListState,
    onNavToBrowseSearch: () -> Unit,
    onNavBack: () -> Unit,
    onNavToBuyCredits: () -> Unit,
    onEvent: (SongListEvents) -> Unit,
    lazyListState: LazyListState
) {
    val isSearchOpen = rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val moreSheetOpen = rememberSaveable { mutableStateOf(false) }
    val showPermissionRationale = rememberSaveable { mutableStateOf(false) }
    val showPermissionSettings = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = context.findActivity()
    // DownloadSongList.isRunning is read here and once more on entry, but it is not observed. The
    // save-all button keeps that value until this composable re-enters composition.
    val isDownloading = remember { mutableStateOf(DownloadSongList.isRunning) }
    val learnMoreOpen = rememberSaveable { mutableStateOf(false) }
    val sortSheetOpen = rememberSaveable { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val textFieldValue = remember {
        mutableStateOf(TextFieldValue())
    }
    val topAppBarState = rememberTopAppBarState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(
        state = topAppBarState
    )
    // The title word is the enum name lowercased up to its first underscore. A name X_Y gives "x",
    // and a name with no underscore is used whole.
    val title = state.songListType.name.lowercase().split("_")[0]

    LaunchedEffect(Unit) {
        textFieldValue.value = textFieldValue.value.copy(
            text = ""
            , selection = TextRange(0)
        )
    }

    LaunchedEffect(Unit) {
        isDownloading.value = DownloadSongList.isRunning
    }

    // Downloading everything needs the notification permission on Android 13+
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A grant goes straight to the view model. After a denial, a true rationale result
            // means asking again can still bring up the prompt, so the rationale dialog shows. A
            // false result after a denial means the system will not prompt again, so the settings
            // dialog opens instead. A null activity also ends at the settings dialog.
            onEvent(SongListEvents.SaveAllSongs)
        } else if (
            activity != null
            && ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.POST_NOTIFICATIONS")
        ) {
            showPermissionRationale.value = true
        } else {
            showPermissionSettings.value = true
        }
    }

    // Handles the events that need the UI before they reach the view model
    fun handleEvent(event: SongListEvents) {
        // Only calls routed through handleEvent get this interception. Direct onEvent calls skip
        // it, and every event not listed is forwarded unchanged.
        when (event) {
            SongListEvents.SaveAllSongs -> {
                // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, the
                // save starts at once with no prompt.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        onEvent(event)
                    }
                } else {
                    onEvent(event)
                }
            }
            SongListEvents.ShareBook -> {
                val bookModel = state.bookModel
                // Nothing is shared while the model or its id is null. The link is the share path
                // with the id appended, so book 42 becomes .../share/book/42.
                if (bookModel?.id != null) {
                    shareLink(
                        context,
                        "https://app.scoreshop.example/share/book/" + bookModel.id,
                        bookModel.title + " - Score Shop"
                    )
                }
            }
            SongListEvents.ShareCollection -> {
                val collectionModel = state.collectionModelAndSongModel
                if (collectionModel?.id != null) {
                    shareLink(
                        context,
                        "https://app.scoreshop.example/share/collection/" + collectionModel.id,
                        collectionModel.title + " - Score Shop"
                    )
                }
            }
            SongListEvents.OpenSort -> {
                sortSheetOpen.value = true
            }
            else -> {
                onEvent(event)
            }
        }
    }

    BackHandler(enabled = false) {
        onNavBack()
    }

    LaunchedEffect(state.snackBarError) {
        if (state.snackBarError.isNotEmpty()) {
            snackbarHostState.showSnackbar(state.snackBarError)
            onEvent(SongListEvents.ClearSnackBarError)
        }
    }

    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    if (isSearchOpen.value) {
                        OutlinedTextField(
                            value = textFieldValue.value
                            , onValueChange = {
                                textFieldValue.value = it
                            }
                            , singleLine = true
                            , modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester)
                        )
                        // Runs each time the search field enters composition, so opening search
                        // focuses it.
                        LaunchedEffect(Unit) {
                            focusRequester.requestFocus()
                        }
                    } else {
                        Text(
                            text = state.collectionModelAndSongModel?.title ?: ""
                            , fontFamily = RobotoSlab
                        )
                    }
                }
                , navigationIcon = {
                    IconButton(onClick = onNavBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "back"
                        )
                    }
                }
                , actions = {
                    IconButton(onClick = { isSearchOpen.value = !isSearchOpen.value }) {
                        Icon(
                            imageVector = Icons.Filled.Search,
                            contentDescription = "search"
                        )
                    }
                    IconButton(onClick = { handleEvent(SongListEvents.OpenSort) }) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.List,
                            contentDescription = "sort"
                        )
                    }
                    IconButton(onClick = { handleEvent(SongListEvents.ShareCollection) }) {
                        Icon(
                            imageVector = Icons.Filled.Share,
                            contentDescription = "share"
                        )
                    }
                    IconButton(
                        enabled = !isDownloading.value
                        , onClick = { handleEvent(SongListEvents.SaveAllSongs) }
                    ) {
                        Icon(
                            imageVector = Icons.Filled.KeyboardArrowDown,
                            contentDescription = "save all"
                        )
                    }
                }
                , scrollBehavior = scrollBehavior
            )
        }
        , bottomBar = {
            BottomAppBar {
                // Disabled while a print is loading, so the print sheet cannot be toggled
                // mid-request from this button.
                TextButton(
                    enabled = !state.isLoadingPrint
                    , onClick = { onEvent(SongListEvents.TogglePrintCollectionSheet) }
                ) {
                    Text("Print")
                }
                Spacer(modifier = Modifier.weight(1f))
                IconButton(onClick = { moreSheetOpen.value = true }) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = "more"
                    )
                }
            }
        }
        , snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            ) { snackBarData ->
                Snackbar(
                    snackBarData,
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    contentColor = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    ) { paddingValues ->
        val songs = state.songList.filter {
            // An empty search text matches every title because contains("") is true. Closing the
            // search field does not clear the text, so the filter stays applied while the field is
            // hidden. Filtering runs on every recomposition.
            it.title.contains(textFieldValue.value.text, ignoreCase = true)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shown both for an empty list and for a search with no matches.
            if (songs.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "Tap the \"Find Scores\" icons to add music to your $title"
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Button(
                        onClick = onNavToBrowseSearch
                    ) {
                        Text("Find Scores")
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    items(songs) { song ->
                        RecentSongRow(
                            songModel = song
                            , onSongClicked = {
                                onEvent(SongListEvents.SongClicked(it))
                            }
                        )
                    }
                }
            }
        }
    }
    if (moreSheetOpen.value) {
        ModalBottomSheet(
            onDismissRequest = { moreSheetOpen.value = false }
            , modifier = Modifier.padding(
                top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
            )
            , sheetState = sheetState
            , contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {
            Column(
                modifier = Modifier.padding(bottom = 24.dp)
            ) {
                SettingItem(
                    title = "Print"
                    , onClick = { onEvent(SongListEvents.TogglePrintCollectionSheet) }
                    , enabled = !state.isLoadingPrint
                )
                SettingItem(
                    title = "Report a problem"
                    , onClick = { onEvent(SongListEvents.ShowSomethingWrongDialog(true)) }
                )
            }
        }
    }
    if (showPermissionRationale.value) {
        Dialog(
            onDismissRequest = {
                showPermissionRationale.value = false
            }
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp)
                , tonalElevation = 8.dp
                , modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "Notifications are needed to show the download progress."
                        , fontSize = 16.sp
                        , modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.End
                        , verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = {
                            showPermissionRationale.value = false
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }) {
                            Text("Allow")
                        }
                    }
                }
            }
        }
    }
    if (showPermissionSettings.value) {
        Dialog(
            onDismissRequest = {
                showPermissionSettings.value = false
            }
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp)
                , tonalElevation = 8.dp
                , modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "Please allow notifications in the app settings to download everything."
                        , fontSize = 16.sp
                        , modifier = Modifier.padding(vertical = 12.dp)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth()
                        , horizontalArrangement = Arrangement.End
                        , verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = {
                            showPermissionSettings.value = false
                            context.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null)
                                )
                            )
                        }) {
                            Text("Open settings")
                        }
                    }
                }
            }
        }
    }
    if (state.showMobileDataConfDialog) {
        Dialog(
            onDismissRequest = {
                onEvent(SongListEvents.ToggleMobileDataDialog)
            }
        ) {
            Surface(
                shape = RoundedCornerShape(8.dp)
                , tonalElevation = 8.dp
                , modifier = Modifier.fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                ) {
                    Text(
                        text = "Please note: Your mobile bill may be charged for music downloads while using mobile data. To download files, use Wi-Fi for free downloads. Alternatively, switch to 'Use Mobile Data' in your settings."
                        , fontSize = 16.sp
                        , modifier = Modifier.padding(vertical = 12.dp)
                    )

                    Spacer(modifier = Modifier.height(24.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                        , horizontalArrangement = Arrangement.End
                        , verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextButton(onClick = {
                            onEvent(SongListEvents.ToggleMobileDataDialog)
                        }) {
                            Text("Cancel")
                        }
                        // Okay does not toggle the dialog itself. The dialog closes only if
                        // state.showMobileDataConfDialog turns false after ChangeMobileDataOption.
                        // Cancel and outside dismissal both toggle it.
                        TextButton(
                            onClick = {
                                onEvent(SongListEvents.ChangeMobileDataOption(enabled = true))
                            }
                        ) {
                            Text("Okay")
                        }
                    }
                }
            }
        }
    }
    SongInformationBottomSheet(
        song = state.unavailableSong
        , showSheet = state.showUnavailableSongDialog
        , isLoved = false
        , onDismiss = {
            onEvent(SongListEvents.ToggleUnavailableSongDialog)
        }
        , onEvent = {
            onEvent(it)
        }
    )
    LearnMoreBottomSheet(learnMoreOpen)
    // Null when there is no owner; it is passed on unchanged.
    val numberOfCredits = state.owner?.credits
    val collectionTitle = state.collectionModelAndSongModel?.title ?: ""
    val numberOfScores = state.collectionModelAndSongModel?.songs
        ?.filter { !it.isPublicDomain && !it.hasNoCopyright }
        ?.size ?: 0
    // currentPrint.value is converted with toInt() and multiplied by that count. A value of 3 with
    // 4 counted songs gives "12". isEmpty below is true when no song is counted, even if the
    // collection holds free songs.
    val totalCredits = (state.currentPrint.value.toInt() * numberOfScores).toString()
    PrintSheet(
        showPrintCollectionSheet = state.printCollectionSheetOpen
        , currentPrint = state.currentPrint
        , isPrintLoading = state.isLoadingPrint
        , totalCredits = totalCredits
        , onLearnMore = {
            learnMoreOpen.value = true
        }
        , numberOfCredits = numberOfCredits
        , title = collectionTitle
        , isEmpty = numberOfScores == 0
        , type = "collection"
        , numberOfScores = numberOfScores
        , onBuyCredits = onNavToBuyCredits
        , onDismissRequest = {
            onEvent(
                SongListEvents.TogglePrintCollectionSheet
            )
        }
    )
    SomethingWrongDialog(
        show = state.somethingWrongWithSongDialogOpen
        , setShow = {
            onEvent(
                SongListEvents.ShowSomethingWrongDialog(it)
            )
        }
        , description = state.reportValue
        , setValue = {
            onEvent(
                SongListEvents.SetSomethingWrongReportValue(
                    value = it
                )
            )
        }
        , errorMessage = state.somethingWrongError
        , loadingReport = state.loadingReport
        , sendReport = {
            onEvent(
                SongListEvents.SendSomethingWrongReport
            )
        }
    )
    // The sheet is closed before the new order is sent.
    SortMenuBottomSheet(
        items = state.sortListTypes
        , show = sortSheetOpen
        , onSortSelected = { sortListType ->
            sortSheetOpen.value = false
            onEvent(
                SongListEvents.ChangeOrder(
                    sortListType = sortListType
                )
            )
        }
    )
}
