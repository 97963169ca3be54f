/*
 * Holds the arguments of one search bar call so that call can be run again with the same values.
 * Two public constructors each fix a variant: one selects BrowseSearchBar and the other
 * DiscoverSearchBar. The private primary constructor stores both variants in one shared set of
 * fields. When invoke is called with a composer, it checks the variant, casts the stored callbacks
 * back to the types that variant's constructor accepted, and forwards everything together with
 * adjusted change flags.
 */
package org.quadenor.stanza.presentation.browse

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.`FocusOwnerImpl$focusSearch$1`
import kotlin.jvm.internal.Lambda
import okio.Okio
import org.quadenor.stanza.presentation.signUp.`SignUpScreenKt$SignUpScreen$1`
import sh.calvin.reorderable.UtilKt

/**
 * Restart lambda shared by two search bars: [classId] 0 recomposes BrowseSearchBar,
 * any other value recomposes DiscoverSearchBar with the same captured arguments.
 */
class `BrowseSearchBarKt$BrowseSearchBar$4` private constructor(val classId: Int,
                             val modifier: Modifier,
                             val value: String,
                             val onValueChanged: Lambda<*>,
                             val searchTypes: List<*>,
                             val onChipClick: Function<*>,
                             val onSearch: Function<*>,
                             val placeHolder: String,
                             val searching: Boolean,
                             val onBack: Function<*>,
                             val loading: Boolean,
                             val hitBookList: List<*>,
                             val hitSongList: List<*>,
                             val hitCollectionList: List<*>,
                             val hitAuthorList: List<*>,
                             val suggestionBookList: List<*>,
                             val suggestionSongList: List<*>,
                             val suggestionCollectionList: List<*>,
                             val suggestionAuthorList: List<*>,
                             val errorString: String,
                             val userId: String,
                             val showRecentSongs: Boolean,
                             val recentSongs: List<*>,
                             val onSongClicked: Function1<*, *>,
                             val onBookClicked: Function1<*, *>,
                             val onAuthorClicked: Function1<*, *>,
                             val onCollectionClicked: Function1<*, *>,
                             val onSongFavorite: Function2<*, *, *>,
                             val onBookFavorite: Function2<*, *, *>,
                             val onCollectionFavorite: Function2<*, *, *>,
                             val stagingServer: Boolean,
                             val changed: Int,
                             val changed1: Int,
                             val changed2: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?>
{
    // Builds the BrowseSearchBar variant by passing 0 as classId. Its callback parameters are
    // narrower than the fields they fill, such as BrowseViewModel$songPaginator$1 for
    // onValueChanged and onChipClick. Because the primary constructor is private, these two public
    // constructors are the only way to create the object. So classId 0 always comes with these
    // exact types, and the casts in invoke's first branch match them.
    constructor(modifier: Modifier,
                value: String,
                onValueChanged: `BrowseViewModel$songPaginator$1`,
                searchTypes: List<*>,
                onChipClick: `BrowseViewModel$songPaginator$1`,
                onSearch: `BrowseScreenKt$BrowseScreen$1$7$2`,
                placeHolder: String,
                searching: Boolean,
                onBack: `BrowseScreenKt$BrowseScreen$1$7$2`,
                loading: Boolean,
                hitBookList: List<*>,
                hitSongList: List<*>,
                hitCollectionList: List<*>,
                hitAuthorList: List<*>,
                suggestionBookList: List<*>,
                suggestionSongList: List<*>,
                suggestionCollectionList: List<*>,
                suggestionAuthorList: List<*>,
                errorString: String,
                userId: String,
                showRecentSongs: Boolean,
                recentSongs: List<*>,
                onSongClicked: `FocusOwnerImpl$focusSearch$1`,
                onBookClicked: Function1<*, *>,
                onAuthorClicked: Function1<*, *>,
                onCollectionClicked: Function1<*, *>,
                onSongFavorite: `BrowseScreenKt$BrowseScreen$1$5$1$10`,
                onBookFavorite: `BrowseScreenKt$BrowseScreen$1$5$1$10`,
                onCollectionFavorite: `BrowseScreenKt$BrowseScreen$1$5$1$10`,
                stagingServer: Boolean,
                changed: Int,
                changed1: Int,
                changed2: Int) : this(0, modifier, value, onValueChanged, searchTypes, onChipClick, onSearch,
        placeHolder, searching, onBack, loading, hitBookList, hitSongList, hitCollectionList, hitAuthorList,
        suggestionBookList, suggestionSongList, suggestionCollectionList, suggestionAuthorList, errorString, userId,
        showRecentSongs, recentSongs, onSongClicked, onBookClicked, onAuthorClicked, onCollectionClicked,
        onSongFavorite, onBookFavorite, onCollectionFavorite, stagingServer, changed, changed1, changed2)

    // Builds the DiscoverSearchBar variant by passing 1 as classId. Its parameters follow
    // DiscoverSearchBar's own order (onBookClicked second, recentSongs after the suggestion
    // lists), and the delegation call puts them back into the primary constructor's field order.
    // onChipClick is taken as a Function0, and onSearch and onBack as Function1, which are the
    // types that invoke's else branch casts them back to.
    constructor(modifier: Modifier,
                value: String,
                onValueChanged: `SignUpScreenKt$SignUpScreen$1`,
                onBookClicked: Function1<*, *>,
                searchTypes: List<*>,
                onAuthorClicked: Function1<*, *>,
                onChipClick: Function0<*>,
                placeHolder: String,
                hitBookList: List<*>,
                hitSongList: List<*>,
                hitCollectionList: List<*>,
                searching: Boolean,
                hitAuthorList: List<*>,
                suggestionBookList: List<*>,
                suggestionSongList: List<*>,
                suggestionCollectionList: List<*>,
                suggestionAuthorList: List<*>,
                recentSongs: List<*>,
                loading: Boolean,
                showRecentSongs: Boolean,
                errorString: String,
                userId: String,
                onCollectionClicked: Function1<*, *>,
                onSearch: Function1<*, *>,
                onBack: Function1<*, *>,
                onSongClicked: Function1<*, *>,
                onSongFavorite: Function2<*, *, *>,
                onBookFavorite: Function2<*, *, *>,
                onCollectionFavorite: Function2<*, *, *>,
                stagingServer: Boolean,
                changed: Int,
                changed1: Int,
                changed2: Int) : this(1, modifier, value, onValueChanged, searchTypes, onChipClick, onSearch,
        placeHolder, searching, onBack, loading, hitBookList, hitSongList, hitCollectionList, hitAuthorList,
        suggestionBookList, suggestionSongList, suggestionCollectionList, suggestionAuthorList, errorString, userId,
        showRecentSongs, recentSongs, onSongClicked, onBookClicked, onAuthorClicked, onCollectionClicked,
        onSongFavorite, onBookFavorite, onCollectionFavorite, stagingServer, changed, changed1, changed2)

    // Runs the stored call again in the composition given as the first argument. The second
    // argument is the caller's changed value. The forwarded flag words come only from the captured
    // changed, changed1 and changed2 fields, never from this argument. The function always returns
    // Unit because it only has a side effect on the composition.
    override fun invoke(composerArg: Any?, changedArg: Any?): Any?
    {
        // A non-Composer first argument fails here with ClassCastException before any search bar
        // code runs.
        val composer = composerArg as Composer
        // The constructors only ever set 0 or 1, so the else branch in practice handles only 1,
        // the DiscoverSearchBar variant.
        when (classId) {
            // The cast and toInt on the next line only make a non-numeric argument fail; the
            // resulting number is discarded.
            0 -> {
                (changedArg as Number).toInt()
                // Only the first flag word gets bit 0 set before the update. For example, a
                // captured changed of 6 becomes 7, and 7 stays 7. The other two words are passed
                // through updateChangedFlags unchanged.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                // changed1 and changed2 carry the flags for the later parameters of the long
                // argument list, so each must be converted on its own and passed in the same
                // order.
                val updateChangedFlags1 = AnchoredGroupPath.updateChangedFlags(changed1)
                val updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(changed2)
                // These casts restore the types that the classId 0 constructor required.
                // onBookClicked, onAuthorClicked and onCollectionClicked are already stored with
                // the function type the call takes, so they are forwarded as they are.
                val collectionFavorite = onCollectionFavorite as `BrowseScreenKt$BrowseScreen$1$5$1$10`
                val valueChanged = onValueChanged as `BrowseViewModel$songPaginator$1`
                val chipClick = onChipClick as `BrowseViewModel$songPaginator$1`
                val search = onSearch as `BrowseScreenKt$BrowseScreen$1$7$2`
                val back = onBack as `BrowseScreenKt$BrowseScreen$1$7$2`
                val songClicked = onSongClicked as `FocusOwnerImpl$focusSearch$1`
                val songFavorite = onSongFavorite as `BrowseScreenKt$BrowseScreen$1$5$1$10`
                val bookFavorite = onBookFavorite as `BrowseScreenKt$BrowseScreen$1$5$1$10`
                // The arguments follow BrowseSearchBar's order. The composer and the three updated
                // flag words go last, in the order changed, changed1, changed2.
                Okio.BrowseSearchBar(modifier, value, valueChanged, searchTypes, chipClick, search, placeHolder,
                    searching, back, loading, hitBookList, hitSongList, hitCollectionList, hitAuthorList,
                    suggestionBookList, suggestionSongList, suggestionCollectionList, suggestionAuthorList,
                    errorString, userId, showRecentSongs, recentSongs, songClicked, onBookClicked, onAuthorClicked,
                    onCollectionClicked, songFavorite, bookFavorite, collectionFavorite, stagingServer, composer,
                    updateChangedFlags, updateChangedFlags1, updateChangedFlags2)
                // Unit is returned so the lambda satisfies Function2's return type.
                return Unit
            }
            else -> {
                (changedArg as Number).toInt()
                // Same adjustment as in the first branch: bit 0 is set on the first word only, and
                // all three words are passed through updateChangedFlags.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
                val updateChangedFlags1 = AnchoredGroupPath.updateChangedFlags(changed1)
                val updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(changed2)
                // This cast matches the SignUpScreenKt$SignUpScreen$1 type that the classId 1
                // constructor required for onValueChanged.
                val valueChanged = onValueChanged as `SignUpScreenKt$SignUpScreen$1`
                // The fields are passed back in DiscoverSearchBar's order, the reverse of the
                // reordering done in the classId 1 constructor. onChipClick, onSearch and onBack
                // are cast back to the Function0 and Function1 types that constructor accepted.
                UtilKt.DiscoverSearchBar(modifier, value, valueChanged, onBookClicked, searchTypes, onAuthorClicked,
                    onChipClick as Function0<*>, placeHolder, hitBookList, hitSongList, hitCollectionList,
                    searching, hitAuthorList, suggestionBookList, suggestionSongList, suggestionCollectionList,
                    suggestionAuthorList, recentSongs, loading, showRecentSongs, errorString, userId,
                    onCollectionClicked, onSearch as Function1<*, *>, onBack as Function1<*, *>, onSongClicked,
                    onSongFavorite, onBookFavorite, onCollectionFavorite, stagingServer, composer,
                    updateChangedFlags, updateChangedFlags1, updateChangedFlags2)
                // Unit is returned, as in the other branch, so both variants give the caller the
                // same result.
                return Unit
            }
        }
    }
}
