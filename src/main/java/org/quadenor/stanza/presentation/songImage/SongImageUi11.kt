/*
 * Renders one of three Compose layouts from a single three-argument lambda, picked by classId.
 * Branch 0 builds a padded box showing an error, a loading box or a horizontal pager of song
 * pages. Branch 1 builds a full-width box holding a rounded search TextField. Any other value
 * builds a scrolling column with a header, a membership card, trial upgrade offers and a sign-out
 * row. The five constructor fields are untyped and each branch casts them to different types, so a
 * caller must pass the types that branch expects or a ClassCastException is thrown. Every layout
 * node opened through ComposerImpl is closed with end(true), and every startReplaceableGroup is
 * closed with end(false).
 */
package org.quadenor.stanza.presentation.songImage

import android.app.Activity
import android.content.Context

import androidx.compose.animation.Scale
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.`TransformableStateKt$rememberTransformableState$1$1`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.`ButtonKt$Button$2$1`
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.`TabRowKt$TabRowImpl$1`
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.`AndroidComposeView$focusOwner$1`
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpKt
import androidx.compose.ui.window.`AndroidDialog_androidKt$Dialog$dialog$1$1$1`
import androidx.navigation.compose.`NavHostControllerKt$rememberNavController$1$1`
import androidx.room.CoroutinesRoom

import kotlin.jvm.internal.Lambda

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.myLibrary.MyLibraryScreen9_1_1_1_1
import org.quadenor.stanza.presentation.myLibrary.MyLibraryScreen9_2
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.products.PackageUi
import org.quadenor.stanza.presentation.settings.subscription.ComposableSingletons_SubscriptionScreen
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionScreen3_1_4_1
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionScreen3_1_5_2
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionScreen4
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionState
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.ui.theme.TypeKt
import org.quadenor.stanza.presentation.utils.UtilsKt

import sh.calvin.reorderable.UtilKt

/**
 * Composable lambda bodies shared by several screens; [classId] selects the body:
 * 0 = song image pager, 1 = library search field, otherwise = subscription screen content.
 */
class SongImageUi11(val state: Any?,
                    val onEvent: Any?,
                    val pagerState: Any?,
                    val fileList: Any?,
                    val errorList: Any?,
                    val classId: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * p2 is always the Composer. p1 (PaddingValues) and p3 (change flags as a Number) are read
     * only by branch 0 and the subscription branch; branch 1 ignores both. Every branch returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // RectangleShape is used as the background shape in branch 1 and in the membership row.
        // Rounding in those places comes from an earlier clip, not from this shape.
        val rectangleShape = ColorKt.RectangleShape
        val companion = Modifier.Companion
        val unit = Unit

        // Any classId other than 0 or 1, including negative values, falls through to the
        // subscription body.
        return when (classId) {
            0 -> {
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()

                // Skip recomposition when the padding is unchanged
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(values)) 4 else 2) else changed
                // dirty keeps the caller's flags when changed already has any bit of 0xe set.
                // Otherwise it adds 4 if the composer reports that values changed, or 2 if not.
                // Example: changed = 18 gives 18 and 0xe = 2, so dirty stays 18; 18 and 0x5b = 18,
                // so the body is skipped when composer.skipping is true. Example: changed = 0 with
                // the same padding gives dirty = 2; 2 and 0x5b = 2, so the body runs.
                if ((dirty and 0x5b) == 18) {
                    // This return happens before any node or group is started below, so nothing is
                    // left open when the body is skipped.
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                // The box is inset by the incoming PaddingValues, and that modifier is
                // materialized and set on the node further down.
                val modifier = SpacerKt.padding(companion, values)
                // Box measure policy with TopStart alignment. ErrorBox, LoadingBox and the pager
                // are all placed in this one box.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // The cast requires the composer to be a ComposerImpl. The node and group calls
                // below use that type directly.
                val impl = composer as ComposerImpl
                // The key hash and the local scope are read before startReusableNode, so they
                // describe this node's position and are written onto it once it exists.
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                // Exactly one of createNode (first insertion) or useNode (reusing the existing
                // node) must follow startReusableNode. The setters below then apply to that node.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                // The measure policy and resolved locals are set first, then the key hash, then
                // the materialized modifier.
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when inserting or when the remembered value differs
                // from compoundKeyHash, so an unchanged position skips the write.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // state is a SongImageState here. A non-empty wholeScreenError outranks the song
                // list, so an error shows even when songs are already loaded.
                val songImageState = state as SongImageState
                val length = songImageState.wholeScreenError.length
                // onEvent is cast to `AndroidComposeView$focusOwner$1` and handed both to the
                // retry lambda and to each pager page.
                val eventHandler = onEvent as `AndroidComposeView$focusOwner$1`
                if (length > 0) {
                    // Two nested replaceable groups. The inner one wraps only the remembered retry
                    // lambda and is closed at 140; the outer one is closed at 142 after ErrorBox.
                    impl.startReplaceableGroup(1482034133)
                    impl.startReplaceableGroup(301772457)
                    val changedInstance = impl.changedInstance(eventHandler)
                    var retry = impl.rememberedValue()
                    // A new SongImageUi13_1 is built only when eventHandler is a different
                    // instance or the slot is still empty. Otherwise the remembered object is
                    // reused across recompositions.
                    if (changedInstance || retry === Composer.Empty) {
                        retry = SongImageUi13_1(eventHandler, 1)
                        impl.updateRememberedValue(retry)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onRetry = retry as () -> Unit
                    impl.end(false)
                    UtilsKt.ErrorBox(songImageState.wholeScreenError, onRetry, composer, 0)
                    impl.end(false)
                } else if (songImageState.songModelList.isEmpty()) {
                    impl.startReplaceableGroup(1482034349)
                    UtilKt.LoadingBox(composer, 0)
                    impl.end(false)
                } else {
                    // Pager group. It is entered only when there is no error and at least one song
                    // model.
                    impl.startReplaceableGroup(1482034398)
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    // The page content is a composable lambda with a fixed key. It captures
                    // fileList and errorList cast to List<*>, so both must be lists or the cast
                    // throws.
                    val page = ThreadMap_jvmKt.composableLambda(-1371715848, composer,
                            SongImageUi11_1_2(fileList as List<*>, errorList as List<*>, songImageState, eventHandler, 0))
                    // pagerState must be a DefaultPagerState. The pager fills the whole box and
                    // draws each page with the lambda above.
                    DpKt.HorizontalPager_oI3XNZo(pagerState as DefaultPagerState, fillMaxSize, null, null, 0, 0.0f, null,
                            null, false, false, null, null, null, page, composer, 48, 3072, 8188)
                    impl.end(false)
                }
                // Closes the box node opened at 113, after whichever of the three groups ran.
                impl.end(true)
                unit
            }

            1 -> {
                // This branch has no change-flag check, so its body runs on every invocation.
                val composer = p2 as Composer

                val fillMaxWidth = SizeKt.FillWholeMaxWidth
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                val impl = composer as ComposerImpl
                // The box fills the width and paints the colorScheme.surface color read from
                // LocalColorScheme.
                val modifier = ImageKt.background_bw27NRU(fillMaxWidth,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surface, rectangleShape)
                // Same node setup as branch 0: key hash and locals first, then create or reuse the
                // node, then the policy, locals, key hash and modifier setters.
                val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compoundKeyHash = impl.compoundKeyHash
                val localMap = impl.currentCompositionLocalScope()
                val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
                val constructor = ComposeUiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // 8 is used for the start, end and bottom padding of the field. The top padding is
                // 0.
                val padding = 8f
                // Padding comes before the circular clip, so the clip rounds the field inside the
                // margins. state is a FocusRequester in this branch and is attached last.
                val fieldModifier = FocusTraversalKt.focusRequester(ClipKt.clip(SpacerKt.padding_qDBjuR0(fillMaxWidth,
                        padding, 0f, padding, padding), RoundedCornerShapeKt.CircleShape), state as FocusRequester)
                // The color scheme is read five times, and every read supplies
                // surfaceContainerLowest to a different color slot.
                val colors = TextFieldDefaults.colors_0hiis_0(0L,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surfaceContainerLowest,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surfaceContainerLowest, 0L, 0L, 0L,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surfaceContainerLowest,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surfaceContainerLowest,
                        (impl.consume(colorSchemeLocal) as ColorScheme).surfaceContainerLowest, 0L, 0L, 0L, 0L, 0L,
                        composer, 2147469263)
                val options = KeyboardOptions.`copy_INvB4aQ$default`(0, 3, 119)
                val actions = KeyboardActions(null, null, MyLibraryScreen9_1_1_1_1.INSTANCE, 47)
                // In this branch onEvent is a MutableState whose value must be a TextFieldValue.
                // pagerState is a MyLibraryViewModel, and fileList is a second MutableState shared
                // by two of the composable slots.
                val textState = onEvent as MutableState<*>
                val viewModel = pagerState as MyLibraryViewModel
                val searchState = fileList as MutableState<*>
                // The field shows textState.value, and edits go to MyLibraryScreen9_2 with the
                // view model and textState. errorList is cast to FocusOwner for the second slot.
                TextFieldKt.TextField(textState.value as TextFieldValue,
                        MyLibraryScreen9_2(viewModel, textState),
                        fieldModifier, false, false, null, null,
                        ThreadMap_jvmKt.composableLambda(576958117, composer,
                                `AndroidDialog_androidKt$Dialog$dialog$1$1$1`(searchState, 8)),
                        ThreadMap_jvmKt.composableLambda(-1260524186, composer,
                                `ButtonKt$Button$2$1`(errorList as FocusOwner, 26, viewModel)),
                        ThreadMap_jvmKt.composableLambda(1196960807, composer,
                                `TabRowKt$TabRowImpl$1`(searchState, viewModel, textState, 12)), null, null, null, false,
                        null, options, actions, false, 1, 0, null, null, colors, composer, 918552576, 100663296, 0,
                        3832952)
                // Closes the surface box, which is the only node this branch opens.
                impl.end(true)
                unit
            }

            else -> {
                // The cast and skip logic match branch 0. For example, changed = 18 with
                // composer.skipping true returns before any node is opened.
                val values = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()

                // Skip recomposition when the padding is unchanged
                val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(values)) 4 else 2) else changed
                if ((dirty and 0x5b) == 18) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return unit
                    }
                }
                // The padding and fill-max-size modifiers come before verticalScroll, and state is
                // the ScrollState here. The 16 padding is added after the scroll modifier, so that
                // inset moves with the scrolled content.
                val scrollModifier = ImageKt.`verticalScroll$default`(SpacerKt.padding(companion, values)
                        .then(SizeKt.FillWholeMaxSize), state as ScrollState)
                val large = 16f
                val outerModifier = SpacerKt.padding_3ABfNKs(scrollModifier, large)
                val top = Arrangement.Top
                val start = Alignment.Start
                // Outer column with Top arrangement and Start alignment. It holds the header, the
                // trial section and the sign-out row, and is closed at 477.
                val outerPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                val impl = composer as ComposerImpl
                val outerKeyHash = impl.compoundKeyHash
                val outerMap = impl.currentCompositionLocalScope()
                val outerMaterialized = Actual_jvmKt.materializeModifier(composer, outerModifier)
                val constructor = ComposeUiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                // The setter keys are kept in locals and reused for every nested node below.
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, outerPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, outerMap, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != outerKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(outerKeyHash, impl, outerKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                AnchoredGroupPath.set_impl(composer, outerMaterialized, setModifier)
                // The column scope is kept for the AnimatedVisibility call in the trial section.
                val columnScope = ColumnScopeInstance.INSTANCE
                val fillMaxWidth = SizeKt.FillWholeMaxWidth

                // Header column
                val headerPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.CenterHorizontally, composer, 48)
                // Header column: full width, centered horizontally. It also contains the
                // membership row, because both are closed only at 384 and 385.
                val headerKeyHash = impl.compoundKeyHash
                val headerMap = impl.currentCompositionLocalScope()
                val headerMaterialized = Actual_jvmKt.materializeModifier(composer, fillMaxWidth)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, headerPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, headerMap, setLocals)
                if (impl.inserting || impl.rememberedValue() != headerKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(headerKeyHash, impl, headerKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, headerMaterialized, setModifier)
                // Vertical rhythm of the header: 48 above the title, 24 between title and
                // subtitle, and 36 before the status row.
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 48f))
                val primary = CardKt.getColorScheme(composer).primary
                val bold = FontWeight.Bold
                val titleSize = DpKt.getSp(40)
                val family = TypeKt.RobotoSlab
                // Title in the primary color, 40sp, bold, RobotoSlab.
                TextKt.Text__4IGK_g("Stanza", null, primary, titleSize, null, bold, family, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 1772550, 0, 130962)
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24f))
                // Subtitle in onSurface, 20sp, using the same font family.
                TextKt.Text__4IGK_g("The Gospel Sheet Music App", null, CardKt.getColorScheme(composer).onSurface,
                        DpKt.getSp(20), null, null, family, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1575942, 0, 130994)
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 36f))
                // small (8) is used both as a corner radius and as a spacer height.
                val small = 8f

                // Membership status row
                val rowModifier = ImageKt.background_bw27NRU(ClipKt.clip(fillMaxWidth,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(small)),
                        CardKt.getColorScheme(composer).surfaceContainer, rectangleShape)
                // The row is clipped to 8-radius corners before its background is painted. That
                // clip is what rounds the surfaceContainer fill, even though the background shape
                // is rectangular.
                val rowStart = Arrangement.Start
                val alignTop = Alignment.Top
                // Row with Start arrangement and Top alignment. The icon and the status content
                // sit side by side.
                val rowPolicy = RowKt.rowMeasurePolicy(rowStart, alignTop, composer, 0)
                val rowKeyHash = impl.compoundKeyHash
                val rowMap = impl.currentCompositionLocalScope()
                val rowMaterialized = Actual_jvmKt.materializeModifier(composer, rowModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, rowMap, setLocals)
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
                // The membership icon gets 16 padding on every side and uses the primary color.
                val iconModifier = SpacerKt.padding_3ABfNKs(companion, large)
                IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(composer,
                        R.drawable.baseline_card_membership_24), "Membership type", iconModifier,
                        CardKt.getColorScheme(composer).primary, composer, 440, 0)
                // onEvent is a MutableState here, and its value is cast to SubscriptionState again
                // on every read.
                val subscriptionState = onEvent as MutableState<*>
                // An empty friendlySource means unknown status. For example, friendlySource ""
                // gives only the unknown-status line, with no details column and no button.
                if ((subscriptionState.value as SubscriptionState).friendlySource.length == 0) {
                    impl.startReplaceableGroup(-1907195267)
                    val none = 0f
                    // Padding order is start, top, end, bottom, so this line gets 16 on top and 16
                    // on the end.
                    TextKt.Text__4IGK_g("Your account status is unknown.",
                            SpacerKt.padding_qDBjuR0(companion, none, large, large, none),
                            CardKt.getColorScheme(composer).onSurface, 0L, null, bold, family, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, composer, 1769526, 0, 130968)
                    impl.end(false)
                } else {
                    // Details group. The column node opened here is closed at 381, and the group
                    // is closed at 382.
                    impl.startReplaceableGroup(-1907194848)
                    val none = 0f
                    val detailsModifier = SpacerKt.padding_qDBjuR0(companion, none, none, large, none)
                    val detailsPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
                    val detailsKeyHash = impl.compoundKeyHash
                    val detailsMap = impl.currentCompositionLocalScope()
                    val detailsMaterialized = Actual_jvmKt.materializeModifier(composer, detailsModifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(constructor)
                    } else {
                        impl.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, detailsPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, detailsMap, setLocals)
                    if (impl.inserting || impl.rememberedValue() != detailsKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(detailsKeyHash, impl, detailsKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, detailsMaterialized, setModifier)
                    val medium = 12f
                    val activeModifier = SpacerKt.padding_qDBjuR0(companion, none, medium, large, none)
                    // The source name is spliced into the sentence. For example, friendlySource
                    // "trial" gives "Your trial is active".
                    TextKt.Text__4IGK_g("Your " + (subscriptionState.value as SubscriptionState).friendlySource + " is active",
                            activeModifier, CardKt.getColorScheme(composer).onSurface, 0L, null, bold, family, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 1769520, 0, 130968)
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, small))
                    // timeRemaining is placed before the fixed word "days". For example, 12 gives
                    // "12 days remaining"; 1 still reads "1 days remaining".
                    TextKt.Text__4IGK_g("${(subscriptionState.value as SubscriptionState).timeRemaining} days remaining",
                            null, CardKt.getColorScheme(composer).onSurface, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, small))
                    val sourceModifier = SpacerKt.padding_qDBjuR0(companion, none, none, none, medium)
                    // sourceText gets 12 bottom padding, which separates it from the button below.
                    TextKt.Text__4IGK_g((subscriptionState.value as SubscriptionState).sourceText, sourceModifier,
                            CardKt.getColorScheme(composer).onSurface, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 48, 0, 131064)
                    // This group opens whether or not the source matches and is always closed at
                    // 380, so the group structure is the same in both cases.
                    impl.startReplaceableGroup(-1907193609)
                    // The comparison is an exact, case-sensitive string match. Only a source of
                    // exactly "purchase" shows the manage button and its note.
                    if ((subscriptionState.value as SubscriptionState).source == "purchase") {
                        // The button modifier is clipped to the 8-radius shape, then given
                        // semantics from SubscriptionScreen3_1_5_2.`INSTANCE$1`, then a 2-wide
                        // onSurface border with the same radius.
                        val buttonModifier = SemanticsModifierKt.semantics(ClipKt.clip(companion,
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(small)), false,
                                SubscriptionScreen3_1_5_2.`INSTANCE$1`)
                        val stroke = ImageKt.BorderStroke_cXLIe8U(2f, CardKt.getColorScheme(composer).onSurface)
                        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(small)
                        val brush = stroke.brush
                        val borderedModifier = buttonModifier.then(BorderModifierNodeElement(stroke.width, brush, shape))
                        // The button container uses surfaceContainer, so it matches the row behind
                        // it and the border is what outlines the button.
                        val colors = ButtonDefaults.buttonColors_ro_MJ88(CardKt.getColorScheme(composer).surfaceContainer,
                                0L, composer, 14)
                        // In this branch pagerState must be a Context; it is passed to the click
                        // handler. The label comes from
                        // ComposableSingletons_SubscriptionScreen.lambda_1.
                        CardKt.Button(`NavHostControllerKt$rememberNavController$1$1`(pagerState as Context, 7),
                                borderedModifier, false, null, colors, null, null, null, null,
                                ComposableSingletons_SubscriptionScreen.lambda_1, composer, 805306368, 492)
                        SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, small))
                        // The note is drawn in the outline color at 12sp, beneath the button.
                        TextKt.Text__4IGK_g("If you originally subscribed on an iOS device, you must manage your subscription with that device.",
                                null, CardKt.getColorScheme(composer).outline, DpKt.getSp(12), null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058)
                        SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, medium))
                    }
                    // Closing order: the purchase group, then the details column node, then the
                    // details group.
                    impl.end(false)
                    impl.end(true)
                    impl.end(false)
                }
                // The first end closes the membership row and the second closes the header column,
                // in the reverse order of opening.
                impl.end(true)
                impl.end(true)
                // 18 of space in the outer column separates the header block from the trial
                // section.
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 18f))

                // Upgrade offers, shown only during a trial
                impl.startReplaceableGroup(-1516149126)
                val isTrial = (subscriptionState.value as SubscriptionState).source == "trial"
                // The cast to SubscriptionViewModel runs even when the trial section is not shown,
                // so fileList must be that type in every case.
                val viewModel = fileList as SubscriptionViewModel
                // The upgrade offers appear only when source equals "trial" exactly.
                if (isTrial) {
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, large))
                    TextKt.Text__4IGK_g("Upgrade to a subscription", null, 0L, 0L, null, bold, family, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 1769478, 0, 130974)
                    TextKt.Text__4IGK_g("A subscription allows access to printing songs and other pro features.",
                            null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 6, 0, 131070)
                    SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, large))
                    // The error content is visible only while productError is non-empty. Its
                    // composable lambda receives the whole subscription state.
                    Scale.AnimatedVisibility(columnScope,
                            (subscriptionState.value as SubscriptionState).productError.length > 0, null, null, null,
                            null,
                            ThreadMap_jvmKt.composableLambda(1012216678, composer,
                                    `TransformableStateKt$rememberTransformableState$1$1`(subscriptionState, 6)),
                            composer, 1572870, 30)
                    // An empty product list shows a centered spinner. For example, a list of size
                    // 0 gives one CircularProgressIndicator and no buttons.
                    if ((subscriptionState.value as SubscriptionState).productList.isEmpty()) {
                        impl.startReplaceableGroup(-1516147393)
                        // Full-width row with Center arrangement, so the spinner sits in the
                        // middle. Its node closes at 425 and its group at 426.
                        val loadingPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, alignTop, composer, 6)
                        val loadingKeyHash = impl.compoundKeyHash
                        val loadingMap = impl.currentCompositionLocalScope()
                        val loadingMaterialized = Actual_jvmKt.materializeModifier(composer, fillMaxWidth)
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(constructor)
                        } else {
                            impl.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, loadingPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, loadingMap, setLocals)
                        if (impl.inserting || impl.rememberedValue() != loadingKeyHash) {
                            `Scale$$ExternalSyntheticOutline0`.m(loadingKeyHash, impl, loadingKeyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, loadingMaterialized, setModifier)
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        impl.end(true)
                        impl.end(false)
                    } else {
                        // One ProductButton and one 16 spacer are drawn per item, in list order.
                        // For example, two packages give two buttons and two spacers. The index is
                        // ignored.
                        impl.startReplaceableGroup(-1516147117)
                        (subscriptionState.value as SubscriptionState).productList.forEachIndexed { _, item ->
                            val product = item as PackageUi
                            // Each item must be a PackageUi. Its isLoading flag is passed to the
                            // button, and the click handler gets the view model, the package and
                            // errorList cast to Activity.
                            UtilKt.ProductButton(product.rcPackage,
                                    SubscriptionScreen3_1_4_1(viewModel, product, errorList as Activity),
                                    product.isLoading, composer, 392)
                            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, large))
                        }
                        impl.end(false)
                    }
                }
                impl.end(false)
                // 16 of space separates the trial section, or the 18 gap when there is no trial,
                // from the sign-out row.
                SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, large))

                // Sign-out row
                val signOutRowModifier = SizeKt.FillWholeMaxWidth
                // Full-width row with Center arrangement. The prompt and the link are grouped in
                // the middle.
                val signOutPolicy = RowKt.rowMeasurePolicy(Arrangement.Center, alignTop, composer, 6)
                val signOutKeyHash = impl.compoundKeyHash
                val signOutMap = impl.currentCompositionLocalScope()
                val signOutMaterialized = Actual_jvmKt.materializeModifier(composer, signOutRowModifier)
                // The constructor is read again here; it is the same ComposeUiNode.Constructor
                // used for the earlier nodes.
                val rowConstructor = ComposeUiNode.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(rowConstructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(composer, signOutPolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, signOutMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setRowKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != signOutKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(signOutKeyHash, impl, signOutKeyHash, setRowKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, signOutMaterialized, ComposeUiNode.SetModifier)
                val promptSize = DpKt.getSp(16)
                val rowBold = FontWeight.Bold
                // This row reads colors through impl.consume of LocalColorScheme, while the
                // earlier sections use CardKt.getColorScheme.
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                // The prompt is drawn in the outline color, bold, at 16sp.
                TextKt.Text__4IGK_g("Have a different account?", null, (impl.consume(colorSchemeLocal) as ColorScheme).outline,
                        promptSize, null, rowBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686,
                        0, 131026)
                // An 8-wide spacer separates the prompt from the link horizontally.
                SpacerKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, small))
                val signOutSize = DpKt.getSp(16)
                // "Sign Out" is made clickable with SubscriptionScreen4(viewModel, 1) and given
                // semantics from SubscriptionScreen3_1_5_2.INSTANCE. It is drawn bold in the
                // primary color at 16sp.
                TextKt.Text__4IGK_g("Sign Out",
                        SemanticsModifierKt.semantics(ImageKt.`clickable_XHw0xAI$default`(companion, false, null,
                                SubscriptionScreen4(viewModel, 1), 7), false,
                                SubscriptionScreen3_1_5_2.INSTANCE),
                        (impl.consume(colorSchemeLocal) as ColorScheme).primary, signOutSize, null, rowBold, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 131024)
                // The first end closes the sign-out row and the second closes the outer column
                // from 241.
                impl.end(true)
                impl.end(true)
                // Unit is returned once every node and group opened in this branch has been
                // closed.
                unit
            }
        }
    }
}
