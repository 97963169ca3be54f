/*
 * Draws one of three screen bodies from a single three-argument composable lambda, with classId
 * fixed by whichever constructor built the instance. Each constructor stores its nine captured
 * values into the same nine untyped fields, so what a field holds depends on classId, and invoke
 * casts each field back to the type its branch expects. Variants 0 and 1 take scaffold padding as
 * the receiver and can skip work when nothing changed, while variant 2 ignores the receiver and
 * always redraws. Every branch builds layout nodes by hand: it starts a reusable node, creates or
 * reuses it, sets the measure policy, the composition locals, the key hash and the modifier, emits
 * the children, then ends the node.
 */
package org.quadenor.stanza.presentation.browse

import android.content.Context
import androidx.compose.animation.Scale
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.InsetsPaddingValues
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.`PagerKt$pagerSemantics$1$1`
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Actual_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.platform.`AndroidComposeView$focusOwner$1`
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpKt
import androidx.room.CoroutinesRoom
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$1`
import kotlinx.coroutines.internal.ContextScope
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1`
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1`
import org.quadenor.stanza.`MainActivity$onCreate$1$1$8$1$1$1$2`
import org.quadenor.stanza.R
import org.quadenor.stanza.domain.models.SongModel
import org.quadenor.stanza.domain.models.UserNoTokensModel
import org.quadenor.stanza.presentation.settings.changePassword.`ChangePasswordScreenKt$ChangePasswordScreen$3$1$2`
import org.quadenor.stanza.presentation.settings.changePassword.`ChangePasswordScreenKt$ChangePasswordScreen$3$1$4`
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordState
import org.quadenor.stanza.presentation.settings.changePassword.ChangePasswordViewModel
import org.quadenor.stanza.presentation.signIn.`SignInScreenKt$SignInUi$3$1$22`
import org.quadenor.stanza.presentation.signIn.`SignInScreenKt$SignInUi$3$1$4`
import org.quadenor.stanza.presentation.songImage.`SongImageScreenKt$SongImageUi$8$1$1$1`
import org.quadenor.stanza.presentation.songImage.`SongImageScreenKt$SongImageUi$8$1$1$3`
import org.quadenor.stanza.presentation.songImage.SongImageState
import org.quadenor.stanza.presentation.utils.UtilsKt
import sh.calvin.reorderable.ReorderableLazyCollectionKt
import sh.calvin.reorderable.ReorderableLazyListKt
import sh.calvin.reorderable.UtilKt

/**
 * Shared composable body. [classId] selects the content:
 * 0 draws the browse pager with its sheets and dialogs,
 * 1 draws the change-password form,
 * any other value draws the song image top bar with previous/next song links.
 */
class `BrowseScreenKt$BrowseScreen$1$7` : Lambda<Any?>, Function3<Any?, Any?, Any?, Any?> {
  /**
   * Set only by the constructors to 0, 1 or 2 and never changed afterwards; invoke's when reads it
   * to decide which casts apply to every other field, so a field filled by one constructor would
   * fail its cast if another branch read it.
   */
  val classId: Int

  /**
   * Holds the sort-menu state for classId 0, the change-password state for classId 1 (read there
   * as ChangePasswordState) and the menu visibility state for classId 2.
   */
  val showSortMenu: MutableState<*>

  /**
   * Holds a DefaultPagerState for classIds 0 and 2, and for classId 1 the extra insets applied
   * after the scaffold padding.
   */
  val pagerState: Any?

  val stateDelegate: Any?

  val viewModel: Any?

  val onSongClicked: Any?

  val onBookClicked: Any?

  val onCollectionClicked: Any?

  val onTopicClicked: Any?

  val onAuthorClicked: Any?

  constructor(
    showSortMenu: MutableState<*>,
    pagerState: DefaultPagerState,
    stateDelegate: MutableState<*>,
    viewModel: BrowseViewModel,
    onSongClicked: `MainActivity$onCreate$1$1$8$1$1`,
    onBookClicked: `MainActivity$onCreate$1$1$8$1$1`,
    onCollectionClicked: `MainActivity$onCreate$1$1$8$1$1`,
    onTopicClicked: `MainActivity$onCreate$1$1$8$1$1`,
    onAuthorClicked: `MainActivity$onCreate$1$1$8$1$1`,
  ) : super(3) {
    // Browse variant: every argument is kept in the field of the same name.
    this.classId = 0
    this.showSortMenu = showSortMenu
    this.pagerState = pagerState
    this.stateDelegate = stateDelegate
    this.viewModel = viewModel
    this.onSongClicked = onSongClicked
    this.onBookClicked = onBookClicked
    this.onCollectionClicked = onCollectionClicked
    this.onTopicClicked = onTopicClicked
    this.onAuthorClicked = onAuthorClicked
  }

  /**
   * Change-password variant: modifier goes to stateDelegate, insets to pagerState, scrollState to
   * viewModel, the three focus requesters to onSongClicked, onBookClicked and onCollectionClicked
   * in that order, the state to showSortMenu, the view model to onTopicClicked and the scope to
   * onAuthorClicked.
   */
  constructor(
    modifier: Modifier,
    insets: InsetsPaddingValues,
    scrollState: ScrollState,
    currentPasswordFocus: FocusRequester,
    newPasswordFocus: FocusRequester,
    confirmPasswordFocus: FocusRequester,
    changePasswordState: MutableState<*>,
    changePasswordViewModel: ChangePasswordViewModel,
    coroutineScope: ContextScope,
  ) : super(3) {
    this.classId = 1
    this.stateDelegate = modifier
    this.pagerState = insets
    this.viewModel = scrollState
    this.onSongClicked = currentPasswordFocus
    this.onBookClicked = newPasswordFocus
    this.onCollectionClicked = confirmPasswordFocus
    this.showSortMenu = changePasswordState
    this.onTopicClicked = changePasswordViewModel
    this.onAuthorClicked = coroutineScope
  }

  /**
   * Song image variant: the image state goes to viewModel, the menu flag to showSortMenu, the menu
   * action to onSongClicked, the focus owner to onBookClicked, the navigate action to
   * onCollectionClicked, the context to onTopicClicked, the scope to onAuthorClicked, and the
   * pager state keeps its own field.
   */
  constructor(
    songImageState: SongImageState,
    showMenu: MutableState<*>,
    menuAction: `MainActivity$onCreate$1$1$8$1$1$1$2`,
    stateDelegate: MutableState<*>,
    focusOwner: `AndroidComposeView$focusOwner$1`,
    navigateAction: `MainActivity$onCreate$1$1$8$1`,
    context: Context,
    coroutineScope: ContextScope,
    pagerState: DefaultPagerState,
  ) : super(3) {
    this.classId = 2
    this.viewModel = songImageState
    this.showSortMenu = showMenu
    this.onSongClicked = menuAction
    this.stateDelegate = stateDelegate
    this.onBookClicked = focusOwner
    this.onCollectionClicked = navigateAction
    this.onTopicClicked = context
    this.onAuthorClicked = coroutineScope
    this.pagerState = pagerState
  }

  /**
   * Called by the composition with a receiver, the composer and the changed flags, and always
   * returns Unit. Every reusable node or replaceable group a branch opens is closed by a matching
   * end before returning; leaving one open would unbalance the composer's groups.
   */
  override fun invoke(
    receiver: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any? {
    when (classId) {
      0 -> {
        val paddingValues = receiver as PaddingValues
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // If the caller's flags carry no record for the padding argument, the composer is asked
        // whether paddingValues changed, and the answer is merged into dirty.
        val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2) else changed
        // When dirty matches the unchanged pattern and the composer allows skipping, the whole
        // body is skipped and the previous output stays in place.
        if ((dirty and 0x5b) == 18 && (composer as ComposerImpl).skipping) {
          composer.skipToGroupEnd()
        } else {
          // The column fills the screen inside the scaffold padding, so the loader and the pager
          // start below any bars the scaffold reserves.
          val modifier = SpacerKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
          val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, `Alignment$Companion`.Start, composer, 0)
          val impl = composer as ComposerImpl
          val compoundKeyHash = impl.compoundKeyHash
          val localMap = impl.currentCompositionLocalScope()
          val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
          val constructor = `ComposeUiNode$Companion`.Constructor
          // Column node
          impl.startReusableNode()
          // Inserting means this node is being composed for the first time, so a new layout node
          // is created; on recomposition the existing node is reused instead.
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          // Measure policy and locals are written through set_impl, which only applies a value
          // when it differs from the one recorded for this node.
          AnchoredGroupPath.set_impl(composer, policy, `ComposeUiNode$Companion`.SetMeasurePolicy)
          AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
          val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
          // The key hash is written only for a new node or when the remembered hash differs from
          // the current compound key hash, which avoids repeat writes on recomposition.
          if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
          }
          AnchoredGroupPath.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
          val columnScope = ColumnScopeInstance.INSTANCE
          val fillWidth = SizeKt.FillWholeMaxWidth
          // Reading value during composition subscribes this lambda to the state, so a new
          // BrowseState makes this body recompose and reread every field it uses.
          val state = stateDelegate as MutableState<*>
          // The loader is shown above the pager only while horizontalLoader is true, animated in
          // and out at full width; its content comes from a shared singleton lambda.
          Scale.AnimatedVisibility(columnScope, (state.value as BrowseState).horizontalLoader, fillWidth, null, null, null, `ComposableSingletons$BrowseScreenKt`.lambda_4, composer, 1573254, 28)
          val topicClicked = onTopicClicked as `MainActivity$onCreate$1$1$8$1$1`
          val authorClicked = onAuthorClicked as `MainActivity$onCreate$1$1$8$1$1`
          val model = viewModel as BrowseViewModel
          val songClicked = onSongClicked as `MainActivity$onCreate$1$1$8$1$1`
          val bookClicked = onBookClicked as `MainActivity$onCreate$1$1$8$1$1`
          val collectionClicked = onCollectionClicked as `MainActivity$onCreate$1$1$8$1$1`
          // Page content is wrapped in a keyed composable lambda that captures the view model and
          // all five click callbacks; the pager calls it for each page it lays out.
          val pageContent = ThreadMap_jvmKt.composableLambda(-651282701, composer,
            `BrowseScreenKt$BrowseScreen$1$7$1$1`(model, songClicked, bookClicked, collectionClicked, topicClicked, authorClicked))
          // The pager runs on the state passed to the constructor, so the current page and scroll
          // position live with the caller and survive recompositions of this body.
          DpKt.HorizontalPager_oI3XNZo(pagerState as DefaultPagerState, null, null, null, 0, 0.0f, null, null, false, false, null, null, null, pageContent, composer, 0, 3072, 8190)
          // Closes the column, so the sheets and the dialog below are emitted after it and not as
          // children of the column node.
          impl.end(true)
          // The unavailable-song sheet reads unavailableSong and openUnavailableSongSheet from the
          // same BrowseState snapshot and hands its callbacks back to the view model.
          ReorderableLazyCollectionKt.SongInformationBottomSheet((state.value as BrowseState).unavailableSong,
            (state.value as BrowseState).openUnavailableSongSheet, false,
            `BrowseScreenKt$BrowseScreen$1$7$2`(model, 0), null,
            `BrowseViewModel$songPaginator$1`(model, 3), composer, 392, 16)
          // The error dialog is driven by showSomethingWrongDialog and receives the report text,
          // the report error and the loading flag; all three of its callbacks are built around the
          // view model.
          UtilsKt.SomethingWrongDialog((state.value as BrowseState).showSomethingWrongDialog,
            `BrowseViewModel$songPaginator$1`(model, 4),
            (state.value as BrowseState).reportValue,
            `BrowseViewModel$songPaginator$1`(model, 5),
            (state.value as BrowseState).reportError,
            (state.value as BrowseState).loadingReport,
            `BrowseScreenKt$BrowseScreen$1$7$2`(model, 4), composer, 0)
          val menuSortList = (state.value as BrowseState).menuSortList
          // The same showSortMenu state object goes to the sheet and is captured, along with the
          // view model, by the callback passed beside it.
          val sortMenuState = showSortMenu
          ReorderableLazyListKt.SortMenuBottomSheet(menuSortList, sortMenuState,
            `HandlerContext$scheduleResumeAfterDelay$1`(sortMenuState, 2, model), composer, 56)
        }
        // The browse branch ends here whether it drew or skipped.
        return Unit
      }
      1 -> {
        val paddingValues = receiver as PaddingValues
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        // Same skip test as the browse branch, based only on whether the padding values changed.
        val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as ComposerImpl).changed(paddingValues)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && (composer as ComposerImpl).skipping) {
          composer.skipToGroupEnd()
        } else {
          val fillSize = SizeKt.FillWholeMaxSize
          // Modifier order: the caller's modifier, then full size, then scaffold padding, then the
          // extra insets, and finally vertical scrolling, so the scrolled content sits inside both
          // paddings.
          val modifier = ImageKt.`verticalScroll$default`(SpacerKt.padding(SpacerKt.padding((stateDelegate as Modifier)
            .then(fillSize), paddingValues), pagerState as InsetsPaddingValues), viewModel as ScrollState)
          val top = Arrangement.Top
          val start = `Alignment$Companion`.Start
          val policy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
          val impl = composer as ComposerImpl
          val compoundKeyHash = impl.compoundKeyHash
          val localMap = impl.currentCompositionLocalScope()
          val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
          val constructor = `ComposeUiNode$Companion`.Constructor
          // Outer scrolling column
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
          AnchoredGroupPath.set_impl(composer, policy, setMeasurePolicy)
          val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
          AnchoredGroupPath.set_impl(composer, localMap, setLocals)
          val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
          if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
          }
          val setModifier = `ComposeUiNode$Companion`.SetModifier
          AnchoredGroupPath.set_impl(composer, materialized, setModifier)
          // Shared base modifier for the children; the spacing values below are reused for padding
          // on many sides.
          val companion = `Modifier$Companion`.`$$INSTANCE`
          val padding16 = 16f
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, padding16))
          val padding0 = 0f
          // The section label is drawn in the outline colour, with padding on the top and sides
          // and none below, so it sits directly above the card.
          TextKt.Text__4IGK_g("Current user", SpacerKt.padding_qDBjuR0(companion, padding16, padding16, padding16, padding0),
            CardKt.getColorScheme(composer).outline, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 54, 0, 131064)
          val cardPadding = SpacerKt.padding_3ABfNKs(SizeKt.FillWholeMaxWidth, padding16)
          val padding8 = 8f
          // The card is padded by 16, clipped to corners of radius 8 and then filled with
          // surfaceContainer; clipping before the background keeps the fill inside the rounded
          // shape.
          val cardModifier = ImageKt.background_bw27NRU(ClipKt.clip(cardPadding,
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(padding8)),
            CardKt.getColorScheme(composer).surfaceContainer, ColorKt.RectangleShape)
          // The card column nests inside the scrolling column and reuses the same node constructor
          // and setter references as its parent.
          val cardPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
          val cardKeyHash = impl.compoundKeyHash
          val cardLocalMap = impl.currentCompositionLocalScope()
          val cardMaterialized = Actual_jvmKt.materializeModifier(composer, cardModifier)
          // User card column
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          AnchoredGroupPath.set_impl(composer, cardPolicy, setMeasurePolicy)
          AnchoredGroupPath.set_impl(composer, cardLocalMap, setLocals)
          if (impl.inserting || impl.rememberedValue() != cardKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(cardKeyHash, impl, cardKeyHash, setCompositeKeyHash)
          }
          AnchoredGroupPath.set_impl(composer, cardMaterialized, setModifier)
          // The name row is padded by 16 on all sides and lays out the icon, a 16-wide spacer and
          // the name from left to right.
          val nameRowModifier = SpacerKt.padding_3ABfNKs(companion, padding16)
          val rowStart = Arrangement.Start
          val verticalTop = `Alignment$Companion`.Top
          val nameRowPolicy = RowKt.rowMeasurePolicy(rowStart, verticalTop, composer, 0)
          val nameRowKeyHash = impl.compoundKeyHash
          val nameRowLocalMap = impl.currentCompositionLocalScope()
          val nameRowMaterialized = Actual_jvmKt.materializeModifier(composer, nameRowModifier)
          // User name row
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          AnchoredGroupPath.set_impl(composer, nameRowPolicy, setMeasurePolicy)
          AnchoredGroupPath.set_impl(composer, nameRowLocalMap, setLocals)
          if (impl.inserting || impl.rememberedValue() != nameRowKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(nameRowKeyHash, impl, nameRowKeyHash, setCompositeKeyHash)
          }
          AnchoredGroupPath.set_impl(composer, nameRowMaterialized, setModifier)
          // The icon is given an empty content description and the primary colour.
          IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(composer, R.drawable.baseline_person_24),
            "", null, CardKt.getColorScheme(composer).primary, composer, 56, 4)
          SpacerKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, padding16))
          val state = showSortMenu
          val user: UserNoTokensModel? = (state.value as ChangePasswordState).user
          // With no user in the state the name is an empty string, so the row still renders,
          // showing the icon only.
          val name = user?.name ?: ""
          TextKt.Text__4IGK_g(name, null, CardKt.getColorScheme(composer).onSurface, 0L, null, null, null,
            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
          // Closes the name row before the e-mail row opens as its sibling inside the card.
          impl.end(true)
          val padding4 = 4f
          // Top padding of only 4 keeps the e-mail row close under the name row, while 16 below
          // separates it from the card edge.
          val emailRowModifier = SpacerKt.padding_qDBjuR0(companion, padding16, padding4, padding16, padding16)
          val emailRowPolicy = RowKt.rowMeasurePolicy(rowStart, verticalTop, composer, 0)
          val emailRowKeyHash = impl.compoundKeyHash
          val emailRowLocalMap = impl.currentCompositionLocalScope()
          val emailRowMaterialized = Actual_jvmKt.materializeModifier(composer, emailRowModifier)
          // User e-mail row
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          AnchoredGroupPath.set_impl(composer, emailRowPolicy, setMeasurePolicy)
          AnchoredGroupPath.set_impl(composer, emailRowLocalMap, setLocals)
          if (impl.inserting || impl.rememberedValue() != emailRowKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(emailRowKeyHash, impl, emailRowKeyHash, setCompositeKeyHash)
          }
          AnchoredGroupPath.set_impl(composer, emailRowMaterialized, setModifier)
          IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(composer, R.drawable.baseline_email_24),
            "", null, CardKt.getColorScheme(composer).primary, composer, 56, 4)
          SpacerKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, padding16))
          val emailUser: UserNoTokensModel? = (state.value as ChangePasswordState).user
          // A null user gives an empty e-mail text, as with the name.
          val email = emailUser?.email ?: ""
          TextKt.Text__4IGK_g(email, null, CardKt.getColorScheme(composer).onSurface, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)
          // The first end closes the e-mail row and the one after it closes the card column,
          // returning to the scrolling column.
          impl.end(true)
          impl.end(true)
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, padding16))
          TextKt.Text__4IGK_g("Enter your current password",
            SpacerKt.padding_qDBjuR0(companion, padding16, padding16, padding16, padding4),
            CardKt.getColorScheme(composer).outline, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 54, 0, 131064)
          // The current-password field is tied to the focus requester held in onSongClicked, so
          // other fields or actions can move focus here.
          val currentPasswordModifier = SpacerKt.padding_qDBjuR0(FocusTraversalKt.focusRequester(companion,
            onSongClicked as FocusRequester), padding16, padding0, padding16, padding0)
          val currentPassword = (state.value as ChangePasswordState).currentPassword
          // The view model is held in onTopicClicked; each of the text-change, visibility and
          // submit callbacks below captures it with a selector number.
          val model = onTopicClicked as ChangePasswordViewModel
          val onCurrentPasswordChange = `ChangePasswordScreenKt$ChangePasswordScreen$3$1$2`(model, 0)
          val currentPasswordError = (state.value as ChangePasswordState).currentPasswordError
          // The first two fields pass identical keyboard options; the confirm field differs only
          // in its second argument.
          val currentPasswordOptions = KeyboardOptions.`copy_INvB4aQ$default`(7, 6, 115)
          val coroutineScope = onAuthorClicked as ContextScope
          val newPasswordFocus = onBookClicked as FocusRequester
          // Built from the coroutine scope and the new-password focus requester and passed as the
          // second slot of KeyboardActions, the only action set on this field.
          val focusNewPassword = `SignInScreenKt$SignInUi$3$1$4`(coroutineScope, newPasswordFocus, 1)
          // Each field receives its value, its error and its show flag from the same
          // ChangePasswordState, plus a matching view-model callback for toggling visibility.
          UtilKt.StanzaTextField(currentPasswordModifier, "Current Password", currentPassword, onCurrentPasswordChange, false,
            currentPasswordError, "Current Password", currentPasswordOptions,
            KeyboardActions(null, focusNewPassword, null, 59),
            (state.value as ChangePasswordState).showCurrentPassword,
            `ChangePasswordScreenKt$ChangePasswordScreen$3$1$4`(model, 0), composer, 1597488, 0,
            0)
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, padding16))
          TextKt.Text__4IGK_g("Enter a new password", SpacerKt.padding_qDBjuR0(companion, padding16, padding16, padding16, padding4),
            CardKt.getColorScheme(composer).outline, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 54, 0, 131064)
          val newPasswordModifier = SpacerKt.padding_qDBjuR0(FocusTraversalKt.focusRequester(companion,
            newPasswordFocus), padding16, padding0, padding16, padding0)
          val newPassword = (state.value as ChangePasswordState).newPassword
          // The new-password change callback uses selector 1 on the same callback type as the
          // current password, which used 0.
          val onNewPasswordChange = `ChangePasswordScreenKt$ChangePasswordScreen$3$1$2`(model, 1)
          val newPasswordError = (state.value as ChangePasswordState).newPasswordError
          val newPasswordOptions = KeyboardOptions.`copy_INvB4aQ$default`(7, 6, 115)
          val confirmPasswordFocus = onCollectionClicked as FocusRequester
          // Built like the current field's action, from the scope and the confirm-password focus
          // requester.
          val focusConfirmPassword = `SignInScreenKt$SignInUi$3$1$4`(coroutineScope, confirmPasswordFocus, 2)
          UtilKt.StanzaTextField(newPasswordModifier, "New Password", newPassword, onNewPasswordChange, false, newPasswordError,
            "New Password", newPasswordOptions, KeyboardActions(null, focusConfirmPassword, null, 59),
            (state.value as ChangePasswordState).showNewPassword,
            `ChangePasswordScreenKt$ChangePasswordScreen$3$1$4`(model, 3), composer, 1597488, 0,
            0)
          // Only a 4-high spacer and no label separate the new and confirm fields, so the confirm
          // field reads as part of the new-password entry.
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, padding4))
          val confirmPasswordModifier = SpacerKt.padding_qDBjuR0(FocusTraversalKt.focusRequester(companion,
            confirmPasswordFocus), padding16, padding0, padding16, padding0)
          val confirmNewPassword = (state.value as ChangePasswordState).confirmNewPassword
          val onConfirmPasswordChange = `ChangePasswordScreenKt$ChangePasswordScreen$3$1$2`(model, 2)
          val confirmNewPasswordError = (state.value as ChangePasswordState).confirmNewPasswordError
          val confirmPasswordOptions = KeyboardOptions.`copy_INvB4aQ$default`(7, 7, 115)
          // The confirm field's keyboard action, in the first slot of KeyboardActions, is a
          // view-model callback rather than a focus move, so it is the last step of the form.
          val onDone = `ChangePasswordScreenKt$ChangePasswordScreen$3$1$2`(model, 3)
          UtilKt.StanzaTextField(confirmPasswordModifier, "Confirm Password", confirmNewPassword, onConfirmPasswordChange, false,
            confirmNewPasswordError, "Confirm Password", confirmPasswordOptions,
            KeyboardActions(onDone, null, null, 62),
            (state.value as ChangePasswordState).showConfirmNewPassword,
            `ChangePasswordScreenKt$ChangePasswordScreen$3$1$4`(model, 1), composer, 1597488, 0,
            0)
          // A 10-high gap separates the fields from the error line or the spacer that takes its
          // place.
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
          // Example: an empty generalError takes the else branch and draws a 32-high spacer; any
          // non-empty text draws a bold error line instead. Each branch sits in its own
          // replaceable group, so switching between them replaces one subtree with the other.
          if ((state.value as ChangePasswordState).generalError.length > 0) {
            impl.startReplaceableGroup(-785744699)
            val errorModifier = SpacerKt.padding_qDBjuR0(companion, padding16, padding0, padding16, padding8)
            TextKt.Text__4IGK_g((state.value as ChangePasswordState).generalError, errorModifier,
              CardKt.getColorScheme(composer).error, 0L, null, FontWeight.Bold, null, 0L, null,
              null, 0L, 0, false, 0, 0, null, null, composer, 196656, 0, 131032)
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-785744408)
            SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 32f))
            impl.end(false)
          }
          // Submit uses loading and enableButton from the state, and its click goes to the view
          // model through selector 2.
          UtilKt.PrimaryFilledButton(SpacerKt.padding_3ABfNKs(companion, padding16), "Submit",
            `ChangePasswordScreenKt$ChangePasswordScreen$3$1$4`(model, 2), "Submit",
            (state.value as ChangePasswordState).loading,
            (state.value as ChangePasswordState).enableButton, composer, 3126, 0)
          // Closes the outer scrolling column, matching the first startReusableNode of this
          // branch.
          impl.end(true)
        }
        return Unit
      }
      else -> {
        // The receiver is never read and there is no skip test, so this body redraws every time it
        // is invoked.
        val composer = composerArg as Composer
        val companion = `Modifier$Companion`.`$$INSTANCE`
        val fillWidth = SizeKt.FillWholeMaxWidth
        val local = ColorSchemeKt.LocalColorScheme
        val impl = composer as ComposerImpl
        // The column fills the width on the surface colour, read directly from LocalColorScheme
        // rather than through a theme helper.
        val modifier = ImageKt.background_bw27NRU(fillWidth, (impl.consume(local) as ColorScheme).surface,
          ColorKt.RectangleShape)
        val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, `Alignment$Companion`.Start, composer, 0)
        val compoundKeyHash = impl.compoundKeyHash
        val localMap = impl.currentCompositionLocalScope()
        val materialized = Actual_jvmKt.materializeModifier(composer, modifier)
        val constructor = `ComposeUiNode$Companion`.Constructor
        // Column holding the top bar and the previous/next links
        impl.startReusableNode()
        if (impl.inserting) {
          impl.createNode(constructor)
        } else {
          impl.useNode()
        }
        val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
        AnchoredGroupPath.set_impl(composer, policy, setMeasurePolicy)
        val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
        AnchoredGroupPath.set_impl(composer, localMap, setLocals)
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
          `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
        }
        val setModifier = `ComposeUiNode$Companion`.SetModifier
        AnchoredGroupPath.set_impl(composer, materialized, setModifier)
        val songImageState = viewModel as SongImageState
        // The title lambda is built from the song image state, so the bar title follows that
        // state.
        val titleContent = ThreadMap_jvmKt.composableLambda(903633580, composer,
          `SongImageScreenKt$SongImageUi$8$1$1$1`(songImageState, 0))
        val menuAction = onSongClicked as `MainActivity$onCreate$1$1$8$1$1$1$2`
        val menuState = showSortMenu
        // The navigation icon captures the menu state together with the menu action.
        val navigationIcon = ThreadMap_jvmKt.composableLambda(-515227986, composer,
          `SignInScreenKt$SignInUi$3$1$22`(menuState, 2, menuAction))
        val navigateAction = onCollectionClicked as `MainActivity$onCreate$1$1$8$1`
        val focusOwner = onBookClicked as `AndroidComposeView$focusOwner$1`
        val songState = stateDelegate as MutableState<*>
        val context = onTopicClicked as Context
        // The top bar's action slot captures the song state, the focus owner, the image state, the
        // navigate action and the context.
        AppBarKt.CenterAlignedTopAppBar_GHTll3U(titleContent, null, navigationIcon,
          ThreadMap_jvmKt.composableLambda(1828076631, composer,
            `SongImageScreenKt$SongImageUi$8$1$1$3`(songState, focusOwner, songImageState, navigateAction, context, 0)), 0.0f, null,
          null, null, composer, 3462, 242)
        val previousSong: SongModel? = songImageState.previousSong
        val previousTitle: String? = previousSong?.title
        // nextSong is read once here and reused in the link row, while the previous song is read
        // again at the link itself.
        val nextSong: SongModel? = songImageState.nextSong
        // The link row is shown when at least one neighbouring song has a title
        var showNavigation: Boolean
        // Example: a blank previous title and a next title present give true through the else
        // path; two null songs give false and the whole row is left out.
        if (!previousTitle.isNullOrBlank()) {
          showNavigation = true
        } else {
          val nextTitle: String? = nextSong?.title
          showNavigation = !nextTitle.isNullOrBlank()
        }
        // This group opens whether or not the row is shown and is closed at the end of the branch,
        // so the group structure stays the same for both outcomes.
        impl.startReplaceableGroup(1482027584)
        if (showNavigation) {
          val rowStart = Arrangement.Start
          val verticalTop = `Alignment$Companion`.Top
          val rowPolicy = RowKt.rowMeasurePolicy(rowStart, verticalTop, composer, 0)
          val rowKeyHash = impl.compoundKeyHash
          val rowLocalMap = impl.currentCompositionLocalScope()
          val rowMaterialized = Actual_jvmKt.materializeModifier(composer, companion)
          impl.startReusableNode()
          if (impl.inserting) {
            impl.createNode(constructor)
          } else {
            impl.useNode()
          }
          AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
          AnchoredGroupPath.set_impl(composer, rowLocalMap, setLocals)
          if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
            `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, impl, rowKeyHash, setCompositeKeyHash)
          }
          AnchoredGroupPath.set_impl(composer, rowMaterialized, setModifier)
          val rowScope = RowScopeInstance.INSTANCE
          // Wraps the optional previous link so that its presence or absence stays within one
          // group.
          impl.startReplaceableGroup(-688962485)
          val previous: SongModel? = songImageState.previousSong
          val previousSongTitle: String? = previous?.title
          // The scope and the pager are cast once and shared by both link click handlers.
          val coroutineScope = onAuthorClicked as ContextScope
          val pager = pagerState as DefaultPagerState
          if (!previousSongTitle.isNullOrBlank()) {
            // Clickable link to the previous song
            val clickModifier = ImageKt.`clickable_XHw0xAI$default`(companion, false, null,
              `PagerKt$pagerSemantics$1$1`(coroutineScope, pager, 6), 7)
            val linkPolicy = RowKt.rowMeasurePolicy(rowStart, verticalTop, composer, 0)
            val linkKeyHash = impl.compoundKeyHash
            val linkLocalMap = impl.currentCompositionLocalScope()
            val linkMaterialized = Actual_jvmKt.materializeModifier(composer, clickModifier)
            impl.startReusableNode()
            if (impl.inserting) {
              impl.createNode(constructor)
            } else {
              impl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, linkPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, linkLocalMap, setLocals)
            if (impl.inserting || impl.rememberedValue() != linkKeyHash) {
              `Scale$$ExternalSyntheticOutline0`.m(linkKeyHash, impl, linkKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, linkMaterialized, setModifier)
            val zero = 0f
            // The chevron is nudged down by 1.5 to line up with the text beside it.
            val iconModifier = SpacerKt.padding_qDBjuR0(companion, zero, 1.5f, zero, zero)
            val painter: Painter = CoroutinesRoom.painterResource(composer,
              R.drawable.baseline_chevron_left_24)
            IconKt.Icon_ww6aTOc_2(painter, "", iconModifier, (impl.consume(local) as ColorScheme).primary,
              composer, 440, 0)
            // The text width is capped at 175, so a long title cannot take over the row and push
            // the next link out.
            val textModifier = SizeKt.`widthIn_VpY3zN4$default`(SpacerKt.padding_qDBjuR0(companion, zero,
              2f, 8f, zero), 175f)
            val sp = DpKt.getSp(14)
            // previous cannot be null here, since its title passed the blank check, so toString
            // yields the title itself.
            TextKt.Text__4IGK_g(previous?.title.toString(),
              textModifier, (impl.consume(local) as ColorScheme).primary, sp, null, null, null, 0L,
              null, null, 0L, 2, false, 1, 0, null, null, composer, 3120, 3120, 120816)
            impl.end(true)
          }
          // Closes the previous-link group even when no link was drawn.
          impl.end(false)
          // The weighted spacer takes the remaining width, pushing the next link to the right edge
          // even when there is no previous link.
          SpacerKt.Spacer(composer, RowScopeInstance.`weight$default`(rowScope, companion, 1.0f))
          impl.startReplaceableGroup(413193898)
          val nextSongTitle: String? = nextSong?.title
          // The same blank test as the previous link, so a song with a blank title gets no link.
          if (!nextSongTitle.isNullOrBlank()) {
            // Clickable link to the next song
            val clickModifier = ImageKt.`clickable_XHw0xAI$default`(companion, false, null,
              `PagerKt$pagerSemantics$1$1`(coroutineScope, pager, 7), 7)
            val linkPolicy = RowKt.rowMeasurePolicy(rowStart, verticalTop, composer, 0)
            val linkKeyHash = impl.compoundKeyHash
            val linkLocalMap = impl.currentCompositionLocalScope()
            val linkMaterialized = Actual_jvmKt.materializeModifier(composer, clickModifier)
            impl.startReusableNode()
            if (impl.inserting) {
              impl.createNode(constructor)
            } else {
              impl.useNode()
            }
            AnchoredGroupPath.set_impl(composer, linkPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, linkLocalMap, setLocals)
            if (impl.inserting || impl.rememberedValue() != linkKeyHash) {
              `Scale$$ExternalSyntheticOutline0`.m(linkKeyHash, impl, linkKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, linkMaterialized, setModifier)
            val zero = 0f
            // Mirrors the previous link: the padding sits on the left, and the text comes before
            // the chevron.
            val textModifier = SizeKt.`widthIn_VpY3zN4$default`(SpacerKt.padding_qDBjuR0(companion, 8f,
              2f, zero, zero), 175f)
            val sp = DpKt.getSp(14)
            // nextSong is non-null here because its title passed the check above.
            val text = nextSong?.title.toString()
            TextKt.Text__4IGK_g(text, textModifier, (impl.consume(local) as ColorScheme).primary, sp, null,
              null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3120, 3120,
              120816)
            val iconModifier = SpacerKt.padding_qDBjuR0(companion, zero, 1.5f, zero, zero)
            IconKt.Icon_ww6aTOc_2(CoroutinesRoom.painterResource(composer,
              R.drawable.baseline_chevron_right_24), "", iconModifier,
              (impl.consume(local) as ColorScheme).primary, composer, 440, 0)
            // Closes the next-link node, then the group around it, then the row.
            impl.end(true)
          }
          impl.end(false)
          impl.end(true)
          // An 8-high gap under the row appears only when the row is shown.
          SpacerKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8f))
        }
        // Closes the group opened before the visibility test, then the outer column.
        impl.end(false)
        impl.end(true)
        return Unit
      }
    }
  }
}
