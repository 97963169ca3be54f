/*
 * Builds the library screen around a MyLibraryViewModel whose state flow drives the top bar, a
 * search field that slides in while searching, a tab row over a horizontal pager, a loading bar,
 * snackbars and a sort bottom sheet. Local UI state is remembered here: the pager, the selected
 * tab, the menu flags, the search text and focus. That state is handed to helper functions, and
 * the LaunchedEffect blocks run those helpers as side effects keyed on the values they react to.
 * User actions go back to the view model as MyLibraryEvents or through the helper actions, and
 * navigation leaves through the callback parameters.
 */
package sh.calvin.reorderable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.createCollection.composable.PagerTabs
import org.quadenor.stanza.presentation.myLibrary.KeyboardActionNoop
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryMenuRow
import org.quadenor.stanza.presentation.myLibrary.MyLibraryPagerContent
import org.quadenor.stanza.presentation.myLibrary.MyLibrarySearchActions
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.myLibrary.backIcon
import org.quadenor.stanza.presentation.myLibrary.clearIcon
import org.quadenor.stanza.presentation.myLibrary.clearSnackBarError
import org.quadenor.stanza.presentation.myLibrary.collectInvalidCredentials
import org.quadenor.stanza.presentation.myLibrary.linearProgress
import org.quadenor.stanza.presentation.myLibrary.measureTabRowScrollable
import org.quadenor.stanza.presentation.myLibrary.myLibrarySearchChangeAction
import org.quadenor.stanza.presentation.myLibrary.myLibrarySortAction
import org.quadenor.stanza.presentation.myLibrary.myLibraryTitle
import org.quadenor.stanza.presentation.myLibrary.observeBackStack
import org.quadenor.stanza.presentation.myLibrary.observeSelectedTab
import org.quadenor.stanza.presentation.myLibrary.pageCountInit
import org.quadenor.stanza.presentation.myLibrary.resetSearchField
import org.quadenor.stanza.presentation.myLibrary.selectedTabStateInit
import org.quadenor.stanza.presentation.myLibrary.showMenuStateInit
import org.quadenor.stanza.presentation.myLibrary.showRemovedSongUndo
import org.quadenor.stanza.presentation.publicComposables.SortMenuBottomSheet

/**
 * My Library: songs, books and collections saved by the user, each in a tab, with a search bar, a
 * sort sheet and undo for removed items. Loads again each time the back stack returns here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyLibraryScreen(
    viewModel: MyLibraryViewModel = hiltViewModel(),
    controller: NavController,
    onSongClicked: () -> Unit,
    onBookClicked: (BookModel) -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onCreateCollectionClicked: () -> Unit,
    onNavigate: (String) -> Unit,
) {
    // collectAsState follows the view model's state flow, so every read of state.value below
    // recomposes when that state changes.
    val state = viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // pageCountInit is passed as the function the pager calls for its page count.
    val pagerState = rememberPagerState(pageCount = pageCountInit)
    // selectedTab is read as an int state by both tab rows. showMenu and showSortMenu come from
    // the same initializer but are held by two separate remember calls.
    val selectedTab = remember(calculation = selectedTabStateInit)
    val showMenu = remember(calculation = showMenuStateInit)
    val showSortMenu = remember(calculation = showMenuStateInit)
    // Starts false, so the fixed TabRow draws first. The measuring effect below receives this
    // state and is the only code in this screen that gets it.
    val useScrollableTabRow = remember { mutableStateOf(false) }
    // Seeded from searchValue on the first composition only. After that it changes through
    // myLibrarySearchChangeAction and resetSearchField, which both receive it.
    val textState = remember { mutableStateOf(TextFieldValue(state.value.searchValue)) }
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    val textMeasurer = rememberTextMeasurer()
    // Screen width in dp times the density factor, truncated by toInt. For example, 411 dp at
    // density 2.625 gives 1078.875, which is stored as 1078.
    val screenWidthPx = with(density) { LocalConfiguration.current.screenWidthDp * this.density }.toInt()

    // Keyed on Unit, so it runs once while this screen stays in composition. It gets the width,
    // density and text measurer it needs to choose between the two tab rows.
    LaunchedEffect(Unit) { measureTabRowScrollable(screenWidthPx, density, textMeasurer, useScrollableTabRow) }
    // These three effects restart only when their key object changes, so they normally run for as
    // long as the screen is composed.
    LaunchedEffect(controller) { observeBackStack(controller, viewModel) }
    LaunchedEffect(viewModel) { collectInvalidCredentials(viewModel, onNavigate) }
    LaunchedEffect(pagerState) { observeSelectedTab(pagerState, viewModel, selectedTab) }
    // Keyed on the message itself. Each new message cancels any still-running call and starts a
    // new one with the current state and selected tab.
    LaunchedEffect(state.value.snackBarRemovedMessage) {
        showRemovedSongUndo(snackbarHostState, viewModel, state, selectedTab)
    }
    LaunchedEffect(state.value.snackBarErrorString) { clearSnackBarError(snackbarHostState, viewModel, state) }
    // Runs again on each change of the searching flag, whether it turns on or off. It gets the
    // scope, the focus requester and the text state to act on the field.
    LaunchedEffect(state.value.searching) {
        resetSearchField(scope, viewModel, state, focusRequester, textState)
    }

    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        topBar = {
            Column {
                // The navigation slot holds MyLibrarySearchActions. The actions slot holds the
                // menu row, which receives both menu flags and the create-collection callback.
                TopAppBar(
                    title = { myLibraryTitle() },
                    navigationIcon = { MyLibrarySearchActions(viewModel, state) },
                    actions = { MyLibraryMenuRow(showMenu, onCreateCollectionClicked, showSortMenu) }
                )
                // The search field opens under the bar while searching; back closes it, clear empties it.
                AnimatedVisibility(visible = state.value.searching) {
                    // Containers and indicators use one color in every state, so the underline
                    // blends into the field, and clipping to CircleShape gives the field a pill
                    // shape.
                    val fieldColor = MaterialTheme.colorScheme.surfaceContainerLowest
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The back icon clears focus before it sends OnToggleSearch. Typing goes
                        // through myLibrarySearchChangeAction, and the focusRequester attached
                        // here is the same one handed to resetSearchField.
                        TextField(
                            value = textState.value,
                            onValueChange = { myLibrarySearchChangeAction(textState, viewModel, it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
                                .clip(CircleShape)
                                .focusRequester(focusRequester),
                            placeholder = { Text(text = state.value.searchPlaceholder) },
                            leadingIcon = {
                                IconButton(onClick = {
                                    focusManager.clearFocus()
                                    viewModel.onEvent(MyLibraryEvents.OnToggleSearch)
                                }) { backIcon() }
                            },
                            trailingIcon = {
                                if (state.value.searchValue.isNotEmpty()) {
                                    // Shown only while the view model's searchValue is non-empty.
                                    // Clearing sends an empty TextFieldValue through the same path
                                    // as typing.
                                    IconButton(onClick = {
                                        myLibrarySearchChangeAction(textState, viewModel, TextFieldValue(""))
                                    }) { clearIcon() }
                                }
                            },
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                            keyboardActions = KeyboardActions(onSearch = KeyboardActionNoop),
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = fieldColor,
                                unfocusedContainerColor = fieldColor,
                                disabledContainerColor = fieldColor,
                                focusedIndicatorColor = fieldColor,
                                unfocusedIndicatorColor = fieldColor
                            )
                        )
                    }
                }
            }
        }
    ) { paddingValues ->
        Column(modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()) {
            // PagerTabs returns a composable that is invoked here. The same lambda goes into
            // whichever row is chosen below.
            val tabs = @Composable { PagerTabs(1, pagerState, selectedTab, scope)() }
            // Both rows take selectedTab.intValue as their selected index, so the selected tab
            // carries over when the layout switches from fixed to scrollable.
            if (useScrollableTabRow.value) {
                ScrollableTabRow(selectedTabIndex = selectedTab.intValue) { tabs() }
            } else {
                TabRow(selectedTabIndex = selectedTab.intValue) { tabs() }
            }
            // linearProgress is passed as the content. It is shown, with animation, only while
            // horizontalIndicatorLoading is true.
            AnimatedVisibility(visible = state.value.horizontalIndicatorLoading, content = linearProgress)
            // Each page index is handed to MyLibraryPagerContent along with the click callbacks.
            // The number of pages comes from pageCountInit through pagerState.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                MyLibraryPagerContent(page, viewModel, onSongClicked, onBookClicked, onCollectionClicked, onCreateCollectionClicked)
            }
        }
    }

    // Drawn outside the Scaffold and opened through showSortMenu, the same state the menu row
    // receives. The sheet shows only titles, so a picked title is mapped back to the first sort
    // entry with that title, and a title with no match does nothing.
    SortMenuBottomSheet(
        listMenuList = state.value.menuSortList.map { it.title },
        isOpen = showSortMenu,
        selected = { title ->
            state.value.menuSortList.firstOrNull { it.title == title }?.let {
                // The sort action receives showSortMenu along with the chosen entry.
                myLibrarySortAction(showSortMenu, viewModel, it)
            }
        }
    )
}
