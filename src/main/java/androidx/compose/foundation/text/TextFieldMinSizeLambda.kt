/*
 * Provides one three-argument function object whose invoke runs a different body depending on
 * classId, with style holding the single captured value that each body casts to the type it needs.
 * Some bodies build composed modifiers, some measure and place a child, one builds a select-clause
 * object, and the rest emit composable UI such as icon buttons, a navigation bar, a sign-out
 * prompt, an information page, a purchase card, a pitch picker and a pitch label. Body 0 creates a
 * body-3 instance around a shared TextFieldSize, so minimum-size data flows from composition into
 * measurement. Composable bodies read remembered slots in a fixed order, so their calls must not
 * be reordered.
 */
package androidx.compose.foundation.text

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.`Transition$animateTo$1$1`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.InsetsPaddingModifier
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.`TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1`
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.NavigationBarItemColors
import androidx.compose.material3.NavigationBarKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.`Recomposer$performRecompose$1$1`
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.`FocusOwnerImpl$focusSearch$1`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutIdKt
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.`AndroidComposeView$focusOwner$1`
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.os.BundleKt
import androidx.navigation.NavController
import androidx.room.CoroutinesRoom

import coil.compose.`ContentPainterModifier$measure$1`
import coil.util._Collections

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance

import org.quadenor.`StanzaApp$newImageLoader$1`
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8`
import org.quadenor.stanza.presentation.addSongsCollection.`AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$1`
import org.quadenor.stanza.presentation.addSongsCollection.AddSongsCollectionViewModel
import org.quadenor.stanza.presentation.addSongsCollection.`ComposableSingletons$AddSongsCollectionScreenKt`
import org.quadenor.stanza.presentation.collectionSettings.`CollectionSettingsScreenKt$CollectionSettingsScreen$9`
import org.quadenor.stanza.presentation.collectionSettings.CollectionSettingsViewModel
import org.quadenor.stanza.presentation.collectionSettings.`ComposableSingletons$CollectionSettingsScreenKt`
import org.quadenor.stanza.presentation.edit_collection.`ComposableSingletons$EditCollectionScreenKt`
import org.quadenor.stanza.presentation.edit_collection.EditCollectionViewModel
import org.quadenor.stanza.presentation.homeBottomBar.BottomNavItem
import org.quadenor.stanza.presentation.homeBottomBar.`HomeBottomBarKt$BottomNavigationBar$1$1`
import org.quadenor.stanza.presentation.homeBottomBar.`HomeBottomBarKt$BottomNavigationBar$1$2$3`
import org.quadenor.stanza.presentation.signUp.`SignUpScreenKt$SignUpScreen$1`
import org.quadenor.stanza.presentation.songImage.`SongImageScreenKt$SongImageUi$13$1`
import org.quadenor.stanza.presentation.songImage.utils.A
import org.quadenor.stanza.presentation.songImage.utils.Pitch
import org.quadenor.stanza.presentation.ui.theme.TypeKt
import org.quadenor.stanza.presentation.utils.UtilsKt

import sh.calvin.reorderable.`ReorderableLazyCollectionState$onDrag$targetItem$1`
import sh.calvin.reorderable.UtilKt

import okhttp3.`Handshake$peerCertificates$2`

import com.revenuecat.purchases.Package

// Shared implementation of several three-argument lambdas; classId selects which one runs.
class TextFieldMinSizeLambda(val classId: Int, val style: Any?) :
    Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes classId to 10, so the passed function becomes the callback that the sign-out body
     * wraps behind its Yes button; that body casts style back to Function0.
     */
    constructor(function: Function0<*>) : this(10, function)

    /**
     * The meaning of the three arguments depends on classId: p1 is a modifier, measure scope, row
     * scope or select instance; p2 is a composer or measurable; and p3 is the changed-flags Int or
     * the Constraints. A mismatched type fails the checked cast with ClassCastException. The
     * result is a Modifier, a measure result, a select object or Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Composer.Empty marks a slot that has never been written, so each remember block below
        // compares against it by identity before creating its value.
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (classId) {
            0 -> {
                // p1 is not used here; the returned layout modifier is built on
                // Modifier.Companion, so the caller is expected to chain it onto its own modifier.
                val impl = p2 as ComposerImpl
                // This group is closed by end(false) just before the return, and every remembered
                // slot below lives inside it.
                impl.startReplaceGroup(1582736677)
                val density = impl.consume(CompositionLocalsKt.LocalDensity) as Density
                val resolver = impl.consume(CompositionLocalsKt.LocalFontFamilyResolver) as FontFamily.Resolver
                val direction = impl.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
                val textStyle = style as TextStyle
                // Uses the non-short-circuit or so that both changed calls always run, because
                // each changed call consumes and updates a slot, and skipping one would shift
                // every later slot read.
                val styleChanged = impl.changed(textStyle) or impl.changed(direction)
                var rememberedStyle = impl.rememberedValue()
                if (styleChanged || rememberedStyle === empty) {
                    // Fills in the style attributes left unset for the current layout direction;
                    // the result is cached until the style or the direction differs.
                    rememberedStyle = BundleKt.resolveDefaults(textStyle, direction)
                    impl.updateRememberedValue(rememberedStyle)
                }
                val defaultStyle = rememberedStyle as TextStyle
                // The same non-short-circuit reasoning applies: both the resolver and the resolved
                // style must be checked on every pass so the slot sequence stays stable.
                val resolverChanged = impl.changed(resolver) or impl.changed(defaultStyle)
                var rememberedTypeface = impl.rememberedValue()
                if (resolverChanged || rememberedTypeface === empty) {
                    val spanStyle = defaultStyle.spanStyle
                    val fontFamily = spanStyle.fontFamily
                    // Null attributes in the span style are replaced with fixed fallbacks (Normal
                    // weight, style value 0, synthesis value 1) before the resolver is called, so
                    // resolution never receives nulls for these three.
                    val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
                    val fontStyle = spanStyle.fontStyle?.value ?: 0
                    val fontSynthesis = spanStyle.fontSynthesis?.value ?: 1
                    // The resolver's result is kept as a State. Its value is read again at every
                    // composition further down, so a later change of that value reaches the size
                    // check even when this slot is not recreated.
                    rememberedTypeface =
                        (resolver as FontFamilyResolverImpl).resolve_DPcqOEQ(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    impl.updateRememberedValue(rememberedTypeface)
                }
                val typefaceState = rememberedTypeface as State<*>
                var rememberedSize = impl.rememberedValue()
                // The TextFieldSize is created only once per slot. It is seeded with the raw
                // textStyle, not the resolved one, so if resolveDefaults returned a style unequal
                // to textStyle, the comparison below recomputes the minimum size in the same first
                // composition.
                if (rememberedSize === empty) {
                    val initialTypeface = typefaceState.value
                    val created = TextFieldSize()
                    rememberedSize = created
                    created.layoutDirection = direction
                    created.density = density
                    created.fontFamilyResolver = resolver
                    created.resolvedStyle = textStyle
                    created.typeface = initialTypeface
                    // Computes the starting minimum size from the unresolved style, density and
                    // resolver. The result is a Long packing width and height that the measure
                    // body unpacks.
                    created.minSize = TextFieldDelegateKt.`computeSizeForDefaultText$default`(textStyle, density, resolver)
                    impl.updateRememberedValue(rememberedSize)
                }
                val textFieldSize = rememberedSize as TextFieldSize
                val typeface = typefaceState.value
                // Recompute the minimum size only when one of its inputs changed
                if (direction != textFieldSize.layoutDirection || density != textFieldSize.density ||
                    resolver != textFieldSize.fontFamilyResolver ||
                    defaultStyle != textFieldSize.resolvedStyle ||
                    typeface != textFieldSize.typeface
                ) {
                    // The inputs are stored before minSize is recomputed, so that the five fields
                    // compared above always describe the inputs that produced the stored minSize.
                    // The object is mutated in place rather than replaced.
                    textFieldSize.layoutDirection = direction
                    textFieldSize.density = density
                    textFieldSize.fontFamilyResolver = resolver
                    textFieldSize.resolvedStyle = defaultStyle
                    textFieldSize.typeface = typeface
                    textFieldSize.minSize =
                        TextFieldDelegateKt.`computeSizeForDefaultText$default`(defaultStyle, density, resolver)
                }
                // Because the TextFieldSize is mutated rather than replaced, its identity stays
                // the same after the first composition. The measure lambda is therefore normally
                // kept, and it picks up the new minSize when it reads the object at measure time.
                val sizeChanged = impl.changedInstance(textFieldSize)
                var rememberedMeasure = impl.rememberedValue()
                if (sizeChanged || rememberedMeasure === empty) {
                    // Creates body 3 around the shared TextFieldSize; that body reads minSize each
                    // time layout measures.
                    rememberedMeasure = TextFieldMinSizeLambda(3, textFieldSize)
                    impl.updateRememberedValue(rememberedMeasure)
                }
                // Wraps the remembered measure block in a layout modifier that starts from
                // Modifier.Companion.
                val modifier = LayoutIdKt.layout(companion, rememberedMeasure as Function3<Any?, Any?, Any?, Any?>)
                impl.end(false)
                return modifier
            }

            1 -> {
                // Measures the child with the incoming constraints unchanged, so the reported
                // layout size is the child's own width and height.
                val scope = p1 as MeasureScope
                val placeable = (p2 as Measurable).measure_BRTryo0((p3 as Constraints).value)
                val width = placeable.width
                val height = placeable.height
                val contentTransform = style as ContentTransform
                // Placement is handed to a block built from the placeable, mode 1 and the
                // ContentTransform from style; this body only measures and reports the size.
                val placement = `Transition$animateTo$1$1`(placeable, 1, contentTransform)
                // Reports the size with an empty alignment-line map, so no alignment lines are
                // passed to the parent.
                return scope.`layout$1`(width, height, emptyMap<Any?, Any?>(), placement)
            }

            2 -> {
                // Returns a remembered InsetsPaddingModifier for the WindowInsets in style. A new
                // instance is made only when changed reports that the insets differ from the
                // previous composition, so equal insets keep the same modifier.
                val impl = p2 as ComposerImpl
                impl.startReplaceGroup(-1415685722)
                val insets = style as WindowInsets
                val insetsChanged = impl.changed(insets)
                var rememberedModifier = impl.rememberedValue()
                if (insetsChanged || rememberedModifier === empty) {
                    rememberedModifier = InsetsPaddingModifier(insets)
                    impl.updateRememberedValue(rememberedModifier)
                }
                val modifier = rememberedModifier as InsetsPaddingModifier
                impl.end(false)
                return modifier
            }

            3 -> {
                // The TextFieldSize shared with body 0 is read here at measure time, so a minSize
                // update during composition applies without a new measure lambda being created.
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = (p3 as Constraints).value
                // The high 32 bits of minSize hold the width and the low 32 bits hold the height.
                // For example, a width of 120 and a height of 40 with constraints of width 0..100
                // and height 0..200 gives a new minimum width of 100 and a new minimum height of
                // 40.
                val minSize = (style as TextFieldSize).minSize
                // Measure with the minimum width and height raised to the text field's minimum size
                val placeable = measurable.measure_BRTryo0(
                    Constraints.`copy_Zbe2FdA$default`(
                        constraints,
                        _Collections.coerceIn(
                            (minSize shr 32).toInt(),
                            Constraints.getMinWidth_impl(constraints),
                            Constraints.getMaxWidth_impl(constraints),
                        ),
                        0,
                        _Collections.coerceIn(
                            (minSize and 0xffffffffL).toInt(),
                            Constraints.getMinHeight_impl(constraints),
                            Constraints.getMaxHeight_impl(constraints),
                        ),
                        0,
                        10,
                    )
                )
                // The layout reports the child's measured size, which is at least the clamped
                // minimum because the child was measured under the raised minimums.
                val width = placeable.width
                val height = placeable.height
                // Placement is delegated to a block built from the placeable and mode 9.
                val placement = `ContentPainterModifier$measure$1`(placeable, 9)
                return scope.`layout$1`(width, height, emptyMap<Any?, Any?>(), placement)
            }

            4 -> {
                // Builds the text-field magnifier modifier on the incoming p1 modifier, using two
                // remembered callbacks and one shared size state.
                val modifier = p1 as Modifier
                val impl = p2 as ComposerImpl
                impl.startReplaceGroup(1980580247)
                val density = impl.consume(CompositionLocalsKt.LocalDensity) as Density
                var rememberedSizeState = impl.rememberedValue()
                if (rememberedSizeState === empty) {
                    // The magnifier size state starts at a zero IntSize. NeverEqualPolicy makes
                    // every write notify readers, even when the new size equals the old one.
                    rememberedSizeState = AnchoredGroupPath.mutableStateOf(IntSize(0L), NeverEqualPolicy.`INSTANCE$3`)
                    impl.updateRememberedValue(rememberedSizeState)
                }
                val magnifierSize = rememberedSizeState as MutableState<*>
                val selectionManager = style as TextFieldSelectionManager
                val managerChanged = impl.changedInstance(selectionManager)
                var rememberedCenter = impl.rememberedValue()
                if (managerChanged || rememberedCenter === empty) {
                    // Builds the source-center callback from the selection manager, mode 9 and the
                    // size state. It is rebuilt only when a different manager instance arrives, as
                    // checked by changedInstance rather than equality.
                    rememberedCenter = `Recomposer$performRecompose$1$1`(selectionManager, 9, magnifierSize)
                    impl.updateRememberedValue(rememberedCenter)
                }
                val sourceCenter = rememberedCenter as Function0<*>
                val densityChanged = impl.changed(density)
                var rememberedSizeUpdate = impl.rememberedValue()
                if (densityChanged || rememberedSizeUpdate === empty) {
                    // Builds the size-update callback from the density and the size state, so it
                    // is rebuilt only when the density changes; the manager and the density are
                    // tracked separately.
                    rememberedSizeUpdate =
                        `TextFieldSelectionManager_androidKt$textFieldMagnifier$1$2$1`(density, magnifierSize, 0)
                    impl.updateRememberedValue(rememberedSizeUpdate)
                }
                val onSizeChanged = rememberedSizeUpdate as Function1<*, *>
                SelectionMagnifierKt.UnspecifiedAnimationVector2D
                // composed defers building the actual magnifier modifier until the node it is
                // applied to is composed, passing it the center callback, mode 6 and the size
                // callback.
                val magnifierModifier =
                    Actual_jvmKt.composed(modifier, `MainActivity$onCreate$1$1$8`(sourceCenter, 6, onSizeChanged))
                // Closes the replace group opened at the start of this body, after the last
                // remembered slot.
                impl.end(false)
                return magnifierModifier
            }

            5 -> {
                // Builds and returns a select-clause object from p3, the channel in style, the
                // select instance and mode 18. p2 is ignored, and nothing is registered or invoked
                // here.
                val selectInstance = p1 as SelectInstance<*>
                val channel = style as BufferedChannel<*>
                return `FocusOwnerImpl$focusSearch$1`(p3, channel, selectInstance, 18)
            }

            6 -> {
                // Bodies 6, 7 and 8 follow the same pattern: an icon button whose click callback
                // captures a view model and whose content is a shared singleton lambda.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the changed flags in p3 match this mask test and the composer reports it is
                // skipping, the previous output is reused through skipToGroupEnd and the body does
                // not run. In every other case it runs in full.
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val viewModel = style as AddSongsCollectionViewModel
                // The click callback wraps the view model with mode 1. The trailing integers must
                // stay in line with IconButton's parameter order, since they are passed through
                // positionally.
                CardKt.IconButton(
                    `AddSongsCollectionScreenKt$AddSongsCollectionScreen$5$1$1`(viewModel, 1), null,
                    false, null, null, `ComposableSingletons$AddSongsCollectionScreenKt`.lambda_3, composer,
                    196608, 30,
                )
                return Unit
            }

            7 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Same shape as body 6, but the view model comes from the collection settings
                // screen and the click callback uses mode 2.
                val viewModel = style as CollectionSettingsViewModel
                CardKt.IconButton(
                    `CollectionSettingsScreenKt$CollectionSettingsScreen$9`(viewModel, 2), null, false,
                    null, null, `ComposableSingletons$CollectionSettingsScreenKt`.lambda_3, composer, 196608, 30,
                )
                return Unit
            }

            8 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Same shape again, with the edit-collection view model wrapped in a mode-14
                // callback and a different singleton content lambda.
                val viewModel = style as EditCollectionViewModel
                CardKt.IconButton(
                    `StanzaApp$newImageLoader$1`(14, viewModel), null, false, null, null,
                    `ComposableSingletons$EditCollectionScreenKt`.lambda_2, composer, 196608, 30,
                )
                return Unit
            }

            9 -> {
                // Emits one navigation bar item per BottomNavItem entry inside the caller's row,
                // highlighting the entry whose route matches a remembered route state.
                val rowScope = p1 as RowScopeInstance
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                // When the caller left the row-scope bits unset, they are filled in here: 4 if the
                // composer sees a different row scope, 2 if it is the same. The skip test below
                // can then rely on them.
                if ((changed and 0xe) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(rowScope)) 4 else 2
                }
                // The skip test checks these combined flags; the body is skipped only when they
                // match and the composer is skipping.
                if ((changed and 0x5b) == 18) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val impl = composer as ComposerImpl
                var rememberedRoute = impl.rememberedValue()
                if (rememberedRoute === empty) {
                    // The current-route state is created once with "discover" as its starting
                    // value and kept across recompositions; NeverEqualPolicy notifies readers on
                    // every write.
                    rememberedRoute = AnchoredGroupPath.mutableStateOf("discover", NeverEqualPolicy.`INSTANCE$3`)
                    impl.updateRememberedValue(rememberedRoute)
                }
                val currentRoute = rememberedRoute as MutableState<*>
                val navController = style as NavController
                // The effect receives the nav controller and the route state, so it can write the
                // route. It is keyed on the nav controller and restarts when a different
                // controller arrives.
                AnchoredGroupPath.LaunchedEffect(
                    impl, navController,
                    `HomeBottomBarKt$BottomNavigationBar$1$1`(navController, currentRoute, null),
                )
                // Iterates every BottomNavItem entry in declaration order. Each iteration opens
                // and closes its own replaceable group around its remembered slot, so slots stay
                // aligned per item.
                for (item in BottomNavItem.entries) {
                    impl.startReplaceableGroup(-769340000)
                    val itemChanged = impl.changed(item)
                    var rememberedSemantics = impl.rememberedValue()
                    if (itemChanged || rememberedSemantics === empty) {
                        // The semantics block is built from mode 13 and the item, and is rebuilt
                        // only when the item differs from the one seen at this position last time.
                        rememberedSemantics = `ReorderableLazyCollectionState$onDrag$targetItem$1`(13, item)
                        impl.updateRememberedValue(rememberedSemantics)
                    }
                    val semanticsProperties = rememberedSemantics as Function1<*, *>
                    impl.end(false)
                    val modifier = SemanticsModifierKt.semantics(companion, false, semanticsProperties)
                    // An item is selected when its route equals the current route string; because
                    // of the cast to String?, a null route state selects only an item whose route
                    // is also null.
                    val selected = item.route == (currentRoute.value as String?)
                    val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                    // The indicator starts as the theme's primary color and is replaced by the
                    // default indicator color only when it compares equal to 16.
                    var indicatorColor = (impl.consume(colorSchemeLocal) as ColorScheme).primary
                    val unspecified = Color.Unspecified
                    // The default item colors are derived from the same color scheme; they serve
                    // as the fallbacks for every color below.
                    val defaults =
                        CardKt.`getDefaultNavigationBarItemColors$material3_release`(impl.consume(colorSchemeLocal) as ColorScheme)
                    // 16 is the packed value of an unspecified color; fall back to the defaults then
                    val selectedIconColor = if (unspecified != 16L) unspecified else defaults.selectedIconColor
                    val selectedTextColor = if (unspecified != 16L) unspecified else defaults.selectedTextColor
                    if (indicatorColor == 16L) {
                        indicatorColor = defaults.selectedIndicatorColor
                    }
                    val unselectedIconColor = if (unspecified != 16L) unspecified else defaults.unselectedIconColor
                    val unselectedTextColor = if (unspecified != 16L) unspecified else defaults.unselectedTextColor
                    val disabledIconColor = if (unspecified != 16L) unspecified else defaults.disabledIconColor
                    val disabledTextColor = if (unspecified != 16L) unspecified else defaults.disabledTextColor
                    // A new colors object is built for every item on every composition, from the
                    // seven values chosen above.
                    val itemColors = NavigationBarItemColors(
                        selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor,
                        unselectedTextColor, disabledIconColor, disabledTextColor,
                    )
                    // The click callback captures the item and the nav controller with mode 7. The
                    // icon and label are composable lambdas built from the same item and route
                    // state, told apart by modes 0 and 1. The final flags keep only the row-scope
                    // bits from this body's flags.
                    NavigationBarKt.NavigationBarItem(
                        rowScope, selected,
                        `SignUpScreenKt$SignUpScreen$1`(item, 7, navController),
                        ThreadMap_jvmKt.composableLambda(
                            694734431, impl,
                            `HomeBottomBarKt$BottomNavigationBar$1$2$3`(item, currentRoute, 0),
                        ),
                        modifier, false,
                        ThreadMap_jvmKt.composableLambda(
                            -1961054942, impl,
                            `HomeBottomBarKt$BottomNavigationBar$1$2$3`(item, currentRoute, 1),
                        ),
                        false, itemColors, null,
                        impl, (changed and 0xe) or 0x180c00,
                    )
                }
                // The items are emitted directly into the caller's row scope; this body opens no
                // node of its own.
                return Unit
            }

            10 -> {
                // Emits a column containing a bold "Sign Out?" title, a 32-unit gap, a Yes button
                // and a bottom spacer. The column node opened here is closed by end(true) at the
                // end of this body.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = SpacerKt.padding_3ABfNKs(companion, 24f)
                // The column measure policy stacks the children from the top with start alignment.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                val nodeConstructor = ComposeUiNode.Companion.Constructor
                // A new node is created on first insertion and reused on later compositions; the
                // setters below then update that node in a fixed order.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // The composite key hash is written only for a newly inserted node or when it
                // differs from the stored value, so an unchanged node gets no extra write.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                val family = TypeKt.RobotoSlab
                val weight = FontWeight.Bold
                TextKt.Text__4IGK_g(
                    "Sign Out?", null, 0L, DpKt.getSp(20), null, weight, family, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 1772550, 0, 130966,
                )
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 32f))
                impl.startReplaceableGroup(-1515913697)
                // The callback from the secondary constructor is wrapped in a click handler with
                // mode 3. The handler is rebuilt only when a different function instance arrives.
                val onConfirm = style as Function0<*>
                val confirmChanged = impl.changedInstance(onConfirm)
                var rememberedClick = impl.rememberedValue()
                if (confirmChanged || rememberedClick === empty) {
                    rememberedClick = `Handshake$peerCertificates$2`(onConfirm, 3)
                    impl.updateRememberedValue(rememberedClick)
                }
                val onYesClick = rememberedClick as Function0<*>
                impl.end(false)
                // The Yes button receives the remembered handler, so pressing it goes through the
                // wrapper rather than calling the style function directly.
                UtilKt.PrimaryFilledButton(null, "Yes", onYesClick, "Yes", false, true, composer, 224304, 1)
                WindowInsetsHolder.viewMap
                // The spacer's height is the bottom padding of the navigation-bar insets, which
                // keeps the button above the system bar; it is zero when that inset is zero.
                SpacerKt.Spacer(
                    composer,
                    SpacerKt.padding_3ABfNKs(
                        companion,
                        SpacerKt.asPaddingValues(BoxScopeInstance.current(composer).navigationBars, composer)
                            .calculateBottomPadding_D9Ej5fM(),
                    ),
                )
                // Closes the column node opened by startReusableNode in this body.
                impl.end(true)
                return Unit
            }

            11 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // The padding is applied before verticalScroll, so it stays fixed outside the
                // scrolling content. Scroll position lives in the ScrollState passed in as style,
                // so it survives recomposition of this body.
                val modifier = ImageKt.`verticalScroll$default`(SpacerKt.padding_3ABfNKs(companion, 8f), style as ScrollState)
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                val nodeConstructor = ComposeUiNode.Companion.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                val fillWidth = SizeKt.FillWholeMaxWidth
                val weight = FontWeight.Bold
                // The title fills the width and is centered, so its alignment holds regardless of
                // text length.
                TextKt.Text__4IGK_g(
                    "Learn More", fillWidth, 0L, DpKt.getSp(24), null, weight, TypeKt.RobotoSlab, 0L,
                    null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 1772598, 0, 130452,
                )
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16f))
                // The four explanatory paragraphs are literal strings rendered in a fixed order,
                // each through the same LearnMoreText helper with the same flags.
                UtilsKt.LearnMoreText(
                    null,
                    "When you, as the user, choose to print a song, we ask you to select a number of copies so Lyrebird Tunes can pay the copyright holders appropriately. This grants you legal permission to print the number of copies you selected. Once you have printed these copies, you use them as often as you want, and can keep the purchased prints forever.  However, this does not give you permission to make more copies without purchasing more prints or to share copies with someone else",
                    composer, 48,
                )
                UtilsKt.LearnMoreText(
                    null,
                    "Because Lyrebird Tunes pays the copyright holders a higher amount for prints than for digital uses, we cannot give the users unrestricted printing. Monthly subscribers receive 5 free prints each month and yearly subscribers receive 60 free prints each year.  You can purchase more prints in Settings at any time.",
                    composer, 48,
                )
                UtilsKt.LearnMoreText(
                    null,
                    "Lyrebird Tunes has gained permission to distribute every copyright song you see on the app.  We track the digital uses and physical prints of each song and pay the copyright holders appropriately.",
                    composer, 48,
                )
                UtilsKt.LearnMoreText(
                    null,
                    "International copyright law states that a work is copyright protected for 95 years after it was first published.  It enters the public domain in the 96st year.  Songs that are in the public domain are free to be used by anyone.",
                    composer, 48,
                )
                WindowInsetsHolder.viewMap
                // As in the sign-out body, the last spacer keeps the scrolled content clear of the
                // navigation-bar inset.
                SpacerKt.Spacer(
                    composer,
                    SpacerKt.padding_3ABfNKs(
                        companion,
                        SpacerKt.asPaddingValues(BoxScopeInstance.current(composer).navigationBars, composer)
                            .calculateBottomPadding_D9Ej5fM(),
                    ),
                )
                // Closes the scrolling column node opened earlier in this body.
                impl.end(true)
                return Unit
            }

            12 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val padding = 16f
                // The title gets 16 of padding on the start, top and end and none at the bottom,
                // so it sits directly above the price.
                val paddedModifier = SpacerKt.padding_qDBjuR0(companion, padding, padding, padding, 0f)
                val fillWidth = SizeKt.FillWholeMaxWidth
                val titleModifier = paddedModifier.then(fillWidth)
                val titleSize = DpKt.getSp(18)
                // The purchase package in style supplies both the title text, taken from its
                // identifier, and the formatted product price.
                val purchasePackage = style as Package
                val identifier = purchasePackage.identifier
                val family = TypeKt.RobotoSlab
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                val impl = composer as ComposerImpl
                // The title color is read from the current color scheme at composition, so it
                // follows theme changes.
                TextKt.Text__4IGK_g(
                    identifier, titleModifier, (impl.consume(colorSchemeLocal) as ColorScheme).onSurface, titleSize, null,
                    null, family, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 1575984,
                    0, 130480,
                )
                val priceModifier = SpacerKt.padding_3ABfNKs(companion, padding).then(fillWidth)
                val formattedPrice = purchasePackage.product.price.formatted
                val priceSize = DpKt.getSp(24)
                val weight = FontWeight.Bold
                // The price is bold, 24 sp, in the primary color and centered. This body emits two
                // Text calls without opening a node, so it has no end(true).
                TextKt.Text__4IGK_g(
                    formattedPrice, priceModifier, (impl.consume(colorSchemeLocal) as ColorScheme).primary, priceSize, null,
                    weight, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 199728,
                    0, 130512,
                )
                return Unit
            }

            13 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Emits a column with a "Pitch" title and three rows of four pitch chips each.
                // Every chip shares the same selection handler in style, and the rows and the
                // column are closed with end(true) in nesting order.
                val fillWidth = SizeKt.FillWholeMaxWidth
                val padding = 16f
                val modifier = SpacerKt.padding_3ABfNKs(fillWidth, padding)
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
                val impl = composer as ComposerImpl
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                val nodeConstructor = ComposeUiNode.Companion.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.Companion.SetModifier
                AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                val family = TypeKt.RobotoSlab
                val weight = FontWeight.Bold
                TextKt.Text__4IGK_g(
                    "Pitch", fillWidth, 0L, DpKt.getSp(20), null, weight, family, 0L, null,
                    TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 1772598, 0, 130452,
                )
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, padding))
                val centerArrangement = Arrangement.Center
                val topAlignment = Alignment.Companion.Top

                // First row of pitch chips
                val firstRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6)
                // Each row opens its own reusable node under the column, with the same
                // create-or-reuse and setter sequence as the column itself.
                val firstRowKeyHash = impl.compoundKeyHash
                val firstRowLocals = impl.currentCompositionLocalScope()
                val firstRowModifier = Actual_jvmKt.materializeModifier(composer, fillWidth)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, firstRowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, firstRowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != firstRowKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(firstRowKeyHash, impl, firstRowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, firstRowModifier, setModifier)
                val rowScope = RowScopeInstance.INSTANCE
                val pitch1 = A.`INSTANCE$3`
                // Each chip gets weight 1 within a full-width row, so the four chips in a row
                // share the row's width equally.
                val weight1 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                // Each chip's remembered click handler sits in its own replaceable group with a
                // distinct key, so the twelve handler slots never collide.
                impl.startReplaceableGroup(301787167)
                val onPitchSelected = style as `AndroidComposeView$focusOwner$1`
                val changed1 = impl.changedInstance(onPitchSelected)
                var remembered1 = impl.rememberedValue()
                if (changed1 || remembered1 === empty) {
                    // All twelve handlers are built from the same selection handler and differ
                    // only by mode, 7 through 18 in chip order; a click therefore reaches the
                    // handler with the mode for that chip.
                    remembered1 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 7)
                    impl.updateRememberedValue(remembered1)
                }
                val onClick1 = remembered1 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight1, pitch1, onClick1, composer, 48)
                val pitch2 = A.`INSTANCE$4`
                val weight2 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301787406)
                val changed2 = impl.changedInstance(onPitchSelected)
                var remembered2 = impl.rememberedValue()
                if (changed2 || remembered2 === empty) {
                    remembered2 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 8)
                    impl.updateRememberedValue(remembered2)
                }
                val onClick2 = remembered2 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight2, pitch2, onClick2, composer, 48)
                val pitch3 = A.`INSTANCE$5`
                val weight3 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301787640)
                val changed3 = impl.changedInstance(onPitchSelected)
                var remembered3 = impl.rememberedValue()
                if (changed3 || remembered3 === empty) {
                    remembered3 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 9)
                    impl.updateRememberedValue(remembered3)
                }
                val onClick3 = remembered3 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight3, pitch3, onClick3, composer, 48)
                val pitch4 = A.`INSTANCE$6`
                val weight4 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301787879)
                val changed4 = impl.changedInstance(onPitchSelected)
                var remembered4 = impl.rememberedValue()
                if (changed4 || remembered4 === empty) {
                    remembered4 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 10)
                    impl.updateRememberedValue(remembered4)
                }
                val onClick4 = remembered4 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight4, pitch4, onClick4, composer, 48)
                // Closes the first row node before the second row starts, so the next chips attach
                // to a new row rather than to this one.
                impl.end(true)

                // Second row of pitch chips
                val secondRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6)
                val secondRowKeyHash = impl.compoundKeyHash
                val secondRowLocals = impl.currentCompositionLocalScope()
                val secondRowModifier = Actual_jvmKt.materializeModifier(composer, fillWidth)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, secondRowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, secondRowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != secondRowKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(secondRowKeyHash, impl, secondRowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, secondRowModifier, setModifier)
                val pitch5 = A.`INSTANCE$7`
                val weight5 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301788291)
                val changed5 = impl.changedInstance(onPitchSelected)
                var remembered5 = impl.rememberedValue()
                if (changed5 || remembered5 === empty) {
                    remembered5 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 11)
                    impl.updateRememberedValue(remembered5)
                }
                val onClick5 = remembered5 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight5, pitch5, onClick5, composer, 48)
                val pitch6 = A.`INSTANCE$8`
                val weight6 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301788525)
                val changed6 = impl.changedInstance(onPitchSelected)
                var remembered6 = impl.rememberedValue()
                if (changed6 || remembered6 === empty) {
                    remembered6 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 12)
                    impl.updateRememberedValue(remembered6)
                }
                val onClick6 = remembered6 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight6, pitch6, onClick6, composer, 48)
                val pitch7 = A.`INSTANCE$9`
                val weight7 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301788764)
                val changed7 = impl.changedInstance(onPitchSelected)
                var remembered7 = impl.rememberedValue()
                if (changed7 || remembered7 === empty) {
                    remembered7 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 13)
                    impl.updateRememberedValue(remembered7)
                }
                val onClick7 = remembered7 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight7, pitch7, onClick7, composer, 48)
                val pitch8 = A.`INSTANCE$10`
                val weight8 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301788998)
                val changed8 = impl.changedInstance(onPitchSelected)
                var remembered8 = impl.rememberedValue()
                if (changed8 || remembered8 === empty) {
                    remembered8 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 14)
                    impl.updateRememberedValue(remembered8)
                }
                val onClick8 = remembered8 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight8, pitch8, onClick8, composer, 48)
                // Closes the second row node.
                impl.end(true)

                // Third row of pitch chips
                val thirdRowPolicy = RowKt.rowMeasurePolicy(centerArrangement, topAlignment, composer, 6)
                val thirdRowKeyHash = impl.compoundKeyHash
                val thirdRowLocals = impl.currentCompositionLocalScope()
                val thirdRowModifier = Actual_jvmKt.materializeModifier(composer, fillWidth)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, thirdRowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, thirdRowLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != thirdRowKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(thirdRowKeyHash, impl, thirdRowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, thirdRowModifier, setModifier)
                val pitch9 = A.`INSTANCE$11`
                val weight9 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301789414)
                val changed9 = impl.changedInstance(onPitchSelected)
                var remembered9 = impl.rememberedValue()
                if (changed9 || remembered9 === empty) {
                    remembered9 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 15)
                    impl.updateRememberedValue(remembered9)
                }
                val onClick9 = remembered9 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight9, pitch9, onClick9, composer, 48)
                val pitch10 = A.INSTANCE
                val weight10 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301789648)
                val changed10 = impl.changedInstance(onPitchSelected)
                var remembered10 = impl.rememberedValue()
                if (changed10 || remembered10 === empty) {
                    remembered10 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 16)
                    impl.updateRememberedValue(remembered10)
                }
                val onClick10 = remembered10 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight10, pitch10, onClick10, composer, 48)
                val pitch11 = A.`INSTANCE$1`
                val weight11 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301789887)
                val changed11 = impl.changedInstance(onPitchSelected)
                var remembered11 = impl.rememberedValue()
                if (changed11 || remembered11 === empty) {
                    remembered11 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 17)
                    impl.updateRememberedValue(remembered11)
                }
                val onClick11 = remembered11 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight11, pitch11, onClick11, composer, 48)
                val pitch12 = A.`INSTANCE$2`
                val weight12 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                impl.startReplaceableGroup(301790121)
                val changed12 = impl.changedInstance(onPitchSelected)
                var remembered12 = impl.rememberedValue()
                if (changed12 || remembered12 === empty) {
                    remembered12 = `SongImageScreenKt$SongImageUi$13$1`(onPitchSelected, 18)
                    impl.updateRememberedValue(remembered12)
                }
                val onClick12 = remembered12 as Function0<*>
                impl.end(false)
                UtilKt.PitchChip(weight12, pitch12, onClick12, composer, 48)
                // Closes the third row node; the column is still open for the bottom spacer.
                impl.end(true)

                WindowInsetsHolder.viewMap
                // The bottom spacer matches the navigation-bar inset so the last row stays clear
                // of the system bar.
                SpacerKt.Spacer(
                    composer,
                    SpacerKt.padding_3ABfNKs(
                        companion,
                        SpacerKt.asPaddingValues(BoxScopeInstance.current(composer).navigationBars, composer)
                            .calculateBottomPadding_D9Ej5fM(),
                    ),
                )
                // Closes the column node opened at the start of this body.
                impl.end(true)
                return Unit
            }

            else -> {
                // Runs for every classId not matched above, so any such instance must carry a
                // Pitch in style or the cast fails.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val pitch = style as Pitch
                val pitchName: String? = pitch.name
                // A non-null, non-empty name is shown as text. Otherwise the icon is shown, and
                // the icon must then be non-null or the !! throws.
                if (pitchName != null && pitchName.length != 0) {
                    val impl = composer as ComposerImpl
                    // The text and icon cases use different group keys, so switching between them
                    // replaces the previous content rather than reusing its slots.
                    impl.startReplaceableGroup(-1367116395)
                    val modifier = SpacerKt.padding_3ABfNKs(companion, 0f).then(SizeKt.FillWholeMaxWidth)
                    val label = pitch.name!!
                    // The name is drawn at 30 sp and centered across the full width.
                    TextKt.Text__4IGK_g(
                        label, modifier, 0L, DpKt.getSp(30), null, null, null, 0L, null,
                        TextAlign(3), 0L, 0, false, 0, 0, null, null, impl, 3120, 0, 130548,
                    )
                    impl.end(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceableGroup(-1367116123)
                    // The icon path uses a fixed 30 by 30 size, matching the 30 sp text in the
                    // other case, and loads the painter from the icon resource.
                    val modifier = SizeKt.size_3ABfNKs(companion, 30f)
                    val icon = pitch.icon!!
                    IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(impl, icon), "", modifier, 0L, impl, 440, 8)
                    impl.end(false)
                }
                return Unit
            }
        }
    }
}
