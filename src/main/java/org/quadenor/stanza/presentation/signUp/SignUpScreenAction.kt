/*
 * Packs many unrelated click callbacks into one function object: each instance holds a receiver, a
 * data value and an integer code, and invoke casts receiver and data to the types that code
 * expects and runs its steps. A code paired with the wrong types throws ClassCastException when
 * clicked, not when constructed. Actions include clearing fields, sending view-model events,
 * navigating, and opening permission or settings screens.
 */
package org.quadenor.stanza.presentation.signUp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavController
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionState
import org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.discover.DiscoverEvents
import org.quadenor.stanza.presentation.discover.SearchType
import org.quadenor.stanza.presentation.homeBottomBar.BottomNavItem
import org.quadenor.stanza.presentation.homeBottomBar.BottomNavOptions
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.products.ProductEvent
import org.quadenor.stanza.presentation.products.ProductScreenViewModel
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsEvents
import org.quadenor.stanza.presentation.settings.accountSettings.AccountSettingsViewModel
import org.quadenor.stanza.presentation.settings.recentPrints.RecentPrintViewModel
import org.quadenor.stanza.presentation.settings.recentPrints.RecentlyPrintedEvents
import org.quadenor.stanza.presentation.settings.recentPrints.RecentlyPrintedUiModel
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionEvents
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.utils.DataRepository

// Shared click handler; actionType selects which behaviour runs.
class SignUpScreenAction(
    private val receiver: Any,
    private val actionType: Int,
    private val data: Any
) : () -> Unit {
    /**
     * Shortcut for code 20: the state becomes the receiver and the function the data, so invoking
     * sets the state to false and then calls the function.
     */
    constructor(state: MutableState<Boolean>, function: () -> Unit) : this(state, 20, function)

    override fun invoke() {
        // Codes 0 through 28 each have their own branch; any other code falls to the last branch,
        // which toggles a Boolean state held in data and opens the system app-details settings
        // page for the receiver context's own package.
        when (actionType) {
            0 -> { (receiver as SignUpViewModel).onEvent(SignUpEvents.OnClearGeneralError); (data as () -> Unit)() }
            // Codes 1, 4 and 6 run the same steps: empty the text while keeping the field's other
            // TextFieldValue parts, then report "" to the callback.
            1 -> { val tv = data as MutableState<TextFieldValue>; tv.value = tv.value.copy(text = ""); (receiver as (String) -> Unit)("") }
            2 -> { (receiver as (String) -> Unit)(data as String) }
            // Dispatches OnSearchQueryChanged with the query already held in the state, not a new
            // value.
            3 -> { val s = data as MutableState<CreateCollectionState>; (receiver as CreateCollectionViewModel).onEvent(CreateCollectionsEvents.OnSearchQueryChanged(s.value.searchQuery)) }
            4 -> { val tv = data as MutableState<TextFieldValue>; tv.value = tv.value.copy(text = ""); (receiver as (String) -> Unit)("") }
            // After focus is cleared the four events go out in this order: empty query, clear
            // error, reset chips, stop searching.
            5 -> { (receiver as FocusManager).clearFocus(); val ed = data as (DiscoverEvents) -> Unit; ed(DiscoverEvents.OnQueryChange("")); ed(DiscoverEvents.OnClearSearchError); ed(DiscoverEvents.OnResetSearchChips); ed(DiscoverEvents.OnSearchingChanged(false)) }
            6 -> { val tv = data as MutableState<TextFieldValue>; tv.value = tv.value.copy(text = ""); (receiver as (String) -> Unit)("") }
            // Records the source before navigating: "discover" sets only songUsageSource, while
            // "browse" and "my_library" also set editCollectionBeginningLocation, with
            // "my_library" stored as "myLibrary" for usage; other routes leave DataRepository
            // unchanged.
            7 -> { val item = receiver as BottomNavItem; when(item.route) { "discover" -> DataRepository.songUsageSource = "discover"; "browse" -> { DataRepository.editCollectionBeginningLocation = "browse"; DataRepository.songUsageSource = "browse" }; "my_library" -> { DataRepository.editCollectionBeginningLocation = "my_library"; DataRepository.songUsageSource = "myLibrary" }; }; (data as NavController).navigate(item.route, BottomNavOptions) }
            // Runs the callback first and only then clears the flag; code 27 does the same two
            // steps in the opposite order.
            8 -> { (receiver as () -> Unit)(); (data as MutableState<Boolean>).value = false }
            9 -> { (receiver as FocusManager).clearFocus(); (data as MyLibraryViewModel).onEvent(MyLibraryEvents.OnToggleSearch) }
            10 -> { val tv = data as MutableState<TextFieldValue>; tv.value = tv.value.copy(text = ""); (receiver as MyLibraryViewModel).onEvent(MyLibraryEvents.OnSearchChanged("")) }
            11 -> { (receiver as ProductScreenViewModel).onEvent(ProductEvent.OnToggleSignInSheet); (receiver as ProductScreenViewModel).onEvent(ProductEvent.OnSignOut); (data as () -> Unit)() }
            12 -> (receiver as (SearchType) -> Unit)(data as SearchType)
            13 -> (receiver as (AuthorModel) -> Unit)(data as AuthorModel)
            14 -> (receiver as (BookModel) -> Unit)(data as BookModel)
            // Passes the inverted favourite flag, e.g. a book with favorite = true calls the
            // receiver with false; code 19 does the same for songs.
            15 -> (receiver as (BookModel, Boolean) -> Unit)(data as BookModel, !(data as BookModel).favorite)
            16 -> (receiver as (CollectionsModel) -> Unit)(data as CollectionsModel)
            // Unless visibility equals "public" exactly, the tap does nothing.
            17 -> { val d = receiver as CollectionsModel; if (d.visibility == "public") (data as (CollectionsModel, Boolean) -> Unit)(d, !d.favorite) }
            18 -> (receiver as (SongModel) -> Unit)(data as SongModel)
            19 -> (receiver as (SongModel, Boolean) -> Unit)(data as SongModel, !(data as SongModel).favorite)
            20 -> { (receiver as MutableState<Boolean>).value = false; (data as () -> Unit)() }
            21 -> { (receiver as (Boolean) -> Unit)(false); (data as (String) -> Unit)("") }
            22 -> { (receiver as () -> Unit)(); (data as (Boolean) -> Unit)(false) }
            23 -> { (receiver as AccountSettingsViewModel).onEvent(AccountSettingsEvents.OnSignOut); (data as () -> Unit)() }
            24 -> (receiver as RecentPrintViewModel).onEvent(RecentlyPrintedEvents.OnPrintSelected(data as RecentlyPrintedUiModel))
            25 -> { (receiver as SubscriptionViewModel).onEvent(SubscriptionEvents.OnSignOut); (data as () -> Unit)() }
            26 -> (receiver as (String) -> Unit)((data as CollectionsModel).id.toString())
            27 -> { (data as MutableState<Boolean>).value = false; (receiver as () -> Unit)() }
            // Flips the flag on every tap; the POST_NOTIFICATIONS request is launched only on API
            // level TIRAMISU or newer, so older devices get just the toggle.
            28 -> { (data as MutableState<Boolean>).value = !(data as MutableState<Boolean>).value; if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) (receiver as ManagedActivityResultLauncher<String, Boolean>).launch(Manifest.permission.POST_NOTIFICATIONS) }
            else -> { (data as MutableState<Boolean>).value = !(data as MutableState<Boolean>).value; (receiver as Context).startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", (receiver as Context).packageName, null))) }
        }
    }
}
