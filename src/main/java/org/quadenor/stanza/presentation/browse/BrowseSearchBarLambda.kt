/*
 * Draws one of several small pieces of Compose UI from captured values, picking the body by
 * classId each time invoke runs. The three constructors fill the same shared fields with different
 * types, so what value, textState and onValueChanged hold depends on which constructor ran, and
 * invoke casts them back to match. Bodies 0, 2 and 3 draw an icon button only while searching with
 * non-empty text; body 1 lays out a column with a top app bar, a search bar and a spacer; any
 * other id draws a card. Every body first checks whether the composer may skip it.
 */
package org.quadenor.stanza.presentation.browse

import android.content.Context
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.`ClickableKt$clickable$2`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.`TextFieldSizeKt$textFieldMinSize$1`
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.`Recomposer$performRecompose$1$1`
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.`NodeCoordinator$drawBlock$1`
import java.io.Serializable
import kotlin.io.CloseableKt
import kotlin.jvm.internal.Lambda
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1$1$2`
import org.quadenor.stanza.presentation.addSongsCollection.`AddSongsCollectionScreenKt$AddSongsCollectionScreen$4$1$3`
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionState
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel
import org.quadenor.stanza.presentation.addSongsCollection.`ComposableSingletons$AddSongsCollectionScreenKt`
import org.quadenor.stanza.presentation.createCollection.`CreateCollectionContainerScreenKt$CreateCollectionContainerScreen$6$1$4`
import org.quadenor.stanza.presentation.createCollection.composable.`ComposableSingletons$CreateCollectionSearchBarKt`
import org.quadenor.stanza.presentation.discover.`ComposableSingletons$DiscoverSearchBarKt`
import org.quadenor.stanza.presentation.signUp.`SignUpScreenKt$SignUpScreen$1`

/**
 * Shared composable lambda; [classId] selects which body [invoke] runs.
 */
class `BrowseSearchBarKt$BrowseSearchBar$3$1$1$6` : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    /**
     * Fixed at construction: the first constructor sets 4, the third sets 1, and the second takes
     * it from the caller, so bodies 0, 2 and 3 are reached only through the second constructor.
     */
    val classId: Int
    /**
     * Holds the typed text (String) for every id except 1, where it holds the navigation object;
     * invoke casts it accordingly.
     */
    val value: Serializable
    /**
     * Holds a MutableState for ids 0 to 3 and a Function0 for the first constructor's id 4.
     */
    val textState: Any
    /**
     * Holds a Context for id 4, the AddSongsCollectionViewModel for id 1, and a callback for ids
     * 0, 2 and 3; invoke casts it to a different concrete type in each of those three bodies, so
     * passing any other type throws ClassCastException.
     */
    val onValueChanged: Any
    /**
     * Gates the icon button in bodies 0, 2 and 3, is forwarded to the search bar in body 1, and
     * goes into the card content for id 4.
     */
    val searching: Boolean

    /**
     * Used for the card body; the Function0 lands in textState and the Context in onValueChanged,
     * not where their field names suggest.
     */
    constructor(value: String, function: Function0<*>, context: Context, searching: Boolean) : super(2) {
        this.classId = 4
        this.value = value
        this.textState = function
        this.onValueChanged = context
        this.searching = searching
    }

    /**
     * The caller chooses classId here, and it must match the callback type that the chosen body
     * casts onValueChanged to.
     */
    constructor(
        searching: Boolean,
        value: String,
        state: MutableState<*>,
        function: Function1<*, *>,
        classId: Int
    ) : super(2) {
        this.classId = classId
        this.searching = searching
        this.value = value
        this.textState = state
        this.onValueChanged = function
    }

    /**
     * Used for the column body; the view model is stored in onValueChanged and the screen state in
     * textState.
     */
    constructor(
        searching: Boolean,
        navigation: `MainActivity$onCreate$1$1$8$1$1$1$2`,
        model: AddSongsCollectionViewModel,
        state: MutableState<*>
    ) : super(2) {
        this.classId = 1
        this.searching = searching
        this.value = navigation
        this.onValueChanged = model
        this.textState = state
    }

    /**
     * p1 is the Composer and p2 carries Compose's changed flags as a Number; both casts throw if
     * invoke is called with other types.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                // When the flags masked with 0xb equal 2 and the composer reports skipping,
                // nothing changed since last time and the whole body is skipped.
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else if (searching && (value as String).length > 0) {
                    val composer2 = composer as ComposerImpl
                    // Opens a replaceable group around the remembered callback; it must be closed
                    // by the end(false) below before the button is emitted, or the group structure
                    // breaks.
                    composer2.startReplaceableGroup(-851610620)
                    val state = textState as MutableState<*>
                    // Both checks run, using a non-short-circuit or, so the composer records the
                    // current state and callback instance even when the first already reports a
                    // change.
                    val changed = composer2.changed(state)
                    val paginator = onValueChanged as `BrowseViewModel$songPaginator$1`
                    val changedInstance = changed or composer2.changedInstance(paginator)
                    var rememberedValue = composer2.rememberedValue()
                    // The click callback is rebuilt only if the state or callback instance changed
                    // or nothing has been remembered yet; otherwise the same Function0 instance is
                    // reused across recompositions.
                    if (changedInstance || rememberedValue == Composer.Companion.Empty) {
                        rememberedValue = `SignUpScreenKt$SignUpScreen$1`(paginator, 1, state)
                        composer2.updateRememberedValue(rememberedValue)
                    }
                    val function = rememberedValue as Function0<*>
                    composer2.end(false)
                    // The remembered Function0 becomes the button's onClick and a shared singleton
                    // lambda supplies its content.
                    CardKt.IconButton(function, null, false, null, null,
                        `ComposableSingletons$BrowseSearchBarKt`.lambda_2, composer2, 196608, 30)
                }
            }
            1 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    val local = ColorSchemeKt.LocalColorScheme
                    val composer2 = composer as ComposerImpl
                    // The column gets the theme's surface color as a rectangular background, read
                    // from LocalColorScheme at this point in the composition.
                    val modifier = ImageKt.background_bw27NRU(companion,
                        (composer2.consume(local) as ColorScheme).surface, ColorKt.RectangleShape)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top,
                        Alignment.Companion.Start, composer, 0)
                    val compoundKeyHash = composer2.compoundKeyHash
                    val localMap = composer2.currentCompositionLocalScope()
                    val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // The node is created on first insertion and reused afterwards; the setters
                    // below must run on it before any children are emitted.
                    composer2.startReusableNode()
                    if (composer2.inserting) {
                        composer2.createNode(constructor)
                    } else {
                        composer2.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered one, which avoids redundant updates on recomposition.
                    if (composer2.inserting || composer2.rememberedValue() != compoundKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer2, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val title = `ComposableSingletons$AddSongsCollectionScreenKt`.lambda_1
                    val navigation = value as `MainActivity$onCreate$1$1$8$1$1$1$2`
                    // Navigation icon and actions are wrapped as composable lambdas capturing the
                    // navigation object and the view model respectively.
                    val navigationIcon = ThreadMap_jvmKt.composableLambda(728601057, composer,
                        `NodeCoordinator$drawBlock$1`(19, navigation))
                    val model = onValueChanged as AddSongsCollectionViewModel
                    AppBarKt.CenterAlignedTopAppBar_GHTll3U(title, null, navigationIcon,
                        ThreadMap_jvmKt.composableLambda(-700602678, composer,
                            `TextFieldSizeKt$textFieldMinSize$1`(6, model)), 0.0f, null, null, null, composer,
                        3462, 242)
                    // Query text and searching flag are read from the current screen state on
                    // every run, so a state change shows up at the next recomposition.
                    val state: State<*> = textState as MutableState<*>
                    val searchQuery = (state.value as AddSongsCollectionState).searchQuery
                    val isSearching = (state.value as AddSongsCollectionState).searching
                    // The search bar receives two flags: the state's own searching value and this
                    // instance's searching field, passed in separate positions.
                    CloseableKt.AddSongsCollectionSearchBar(null, searchQuery,
                        `AddSongsCollectionScreenKt$AddSongsCollectionScreen$4$1$3`(model, 0),
                        `Recomposer$performRecompose$1$1`(model, 27, state), isSearching,
                        `AddSongsCollectionScreenKt$AddSongsCollectionScreen$4$1$3`(model, 1), searching,
                        composer, 24576)
                    // An 8 dp gap follows the search bar inside the column.
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8f))
                    // Closes the node opened by startReusableNode, so the spacer is the last child
                    // of the column.
                    composer2.end(true)
                }
            }
            2 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else if (searching && (value as String).length > 0) {
                    val composer2 = composer as ComposerImpl
                    composer2.startReplaceableGroup(-364489082)
                    val state = textState as MutableState<*>
                    val changed = composer2.changed(state)
                    val onClear = onValueChanged as `CreateCollectionContainerScreenKt$CreateCollectionContainerScreen$6$1$4`
                    val changedInstance = changed or composer2.changedInstance(onClear)
                    var rememberedValue = composer2.rememberedValue()
                    if (changedInstance || rememberedValue == Composer.Companion.Empty) {
                        rememberedValue = `SignUpScreenKt$SignUpScreen$1`(onClear, 4, state)
                        composer2.updateRememberedValue(rememberedValue)
                    }
                    val function = rememberedValue as Function0<*>
                    composer2.end(false)
                    CardKt.IconButton(function, null, false, null, null,
                        `ComposableSingletons$CreateCollectionSearchBarKt`.lambda_2, composer2, 196608, 30)
                }
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else if (searching && (value as String).length > 0) {
                    val composer2 = composer as ComposerImpl
                    composer2.startReplaceableGroup(-1124426270)
                    val state = textState as MutableState<*>
                    val changed = composer2.changed(state)
                    // Here the callback only needs to be a Function1, unlike bodies 0 and 2, which
                    // require specific callback classes.
                    val onChange = onValueChanged as Function1<*, *>
                    val changedInstance = changed or composer2.changedInstance(onChange)
                    var rememberedValue = composer2.rememberedValue()
                    if (changedInstance || rememberedValue == Composer.Companion.Empty) {
                        rememberedValue = `SignUpScreenKt$SignUpScreen$1`(onChange, 6, state)
                        composer2.updateRememberedValue(rememberedValue)
                    }
                    val function = rememberedValue as Function0<*>
                    composer2.end(false)
                    CardKt.IconButton(function, null, false, null, null,
                        `ComposableSingletons$DiscoverSearchBarKt`.lambda_3, composer2, 196608, 30)
                }
            }
            else -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Fields are read back in the first constructor's layout: Context, flag, text
                    // and the Function0.
                    val context = onValueChanged as Context
                    val flag = searching
                    val text = value as String
                    val function = textState as Function0<*>
                    // The card content is a composable lambda capturing the text, callback,
                    // context and flag; the card's other parameters are left at their defaults.
                    CardKt.Card(null, null, null, null, null,
                        ThreadMap_jvmKt.composableLambda(1065508338, composer,
                            `ClickableKt$clickable$2`(text, function, context, flag)), composer, 196608, 31)
                }
            }
        }
    }
}
