/*
 * Renders the screen for buying print credits. When errorString is set it shows an error box with
 * retry. While the product list is empty it shows a loading box. Otherwise it shows a credits
 * panel, any purchase error and a grid of packs. User actions reach the view model as
 * BuyPrintsEvents, except the learn-more sheet and the beta dialog, which are driven by
 * MutableState flags the caller owns. The different-amount dialog follows
 * differentAmountDialogOpen in the state, which only the view model changes, in response to
 * OnToggleDialogOpen.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab
import org.quadenor.stanza.presentation.utils.ErrorBox
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.utils.PrintCard
import org.quadenor.stanza.presentation.utils.PrintsLearnMoreSheet

/**
 * The modifier parameter is passed only to the pack cards in the grid, not to the root column. The
 * context is used only to open the contact page.
 */
@Composable
fun BuyPrintsContent(
    padding: PaddingValues,
    sheetOpen: MutableState<Boolean>,
    printsOnBetaOpen: MutableState<Boolean>,
    state: State<BuyPrintsState>,
    viewModel: BuyPrintsViewModel,
    loadingBackground: Color,
    activity: Activity?,
    modifier: Modifier,
    context: Context
) {
    // Only this column gets the scaffold padding. The sheet and the two dialogs below sit outside
    // it and float over the screen.
    Column(modifier = Modifier.padding(padding)) {
        // An error wins over everything else, so products that are already loaded stay hidden
        // until a retry clears errorString.
        if (state.value.errorString.isNotEmpty()) {
            ErrorBox(
                state.value.errorString,
                onRetry = { viewModel.onEvent(BuyPrintsEvents.OnRetry) })
        } else {
            // An empty product list counts as still loading, so LoadingBox shows until at least
            // one pack is present.
            when (state.value.productList.isEmpty()) {
                false -> {
                    // Stacks the loading overlay on top of the credits panel, so the spinner
                    // covers the panel rather than pushing it down.
                    Box(contentAlignment = Alignment.Center) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    color = MaterialTheme.colorScheme.surfaceContainer,
                                    shape = RectangleShape
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "You have ${state.value.user?.credits} prints available",
                                modifier = Modifier.padding(
                                    start = 8.dp,
                                    top = 12.dp,
                                    end = 8.dp
                                ),
                                color = MaterialTheme.colorScheme.onSurface,
                                fontSize = 18.sp,
                                fontFamily = RobotoSlab,
                                textAlign = TextAlign.Center,
                            )
                            // Sets the flag that PrintsLearnMoreSheet receives below.
                            Text(
                                text = "Learn more",
                                modifier = Modifier
                                    .padding(12.dp)
                                    .clickable { sheetOpen.value = true },
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = RobotoSlab,
                                textAlign = TextAlign.Center,
                            )
                        }
                        // The overlay uses the same 16dp padding and 12dp corners as the panel so
                        // that it lines up over it while credits are being refreshed.
                        if (state.value.updatingCredits) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(
                                        color = loadingBackground,
                                        shape = RectangleShape
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(modifier = Modifier.padding(22.dp))
                            }
                        }
                    }

                    // Animates the error banner in and out as purchaseError changes between empty
                    // and non-empty.
                    AnimatedVisibility(
                        state.value.purchaseError.isNotEmpty(),
                    ) {
                        purchaseErrorContent(state)
                    }

                    // The grid fits as many 150dp-minimum columns as the width allows and shares
                    // the remainder equally; a 360dp width gives two columns of 180dp.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(minSize = 150.dp),
                        userScrollEnabled = true,
                        content = {
                            productGridContent(state, viewModel, activity, printsOnBetaOpen, modifier)
                        }
                    )
                }

                true -> LoadingBox()
            }
        }
    }
    // Composed on every pass whatever the screen state, so the sheet can open even while loading
    // or showing an error.
    PrintsLearnMoreSheet(sheetOpen)

    // Dismissing sends the same toggle event the card and the OK button send, so closing depends
    // on the view model flipping the flag back.
    if (state.value.differentAmountDialogOpen) {
        Dialog(onDismissRequest = {
            viewModel.onEvent(BuyPrintsEvents.OnToggleDialogOpen)
        }) {
            differentAmountContent(context, viewModel)
        }
    }

    // Both ways out of this dialog, dismissal and its OK button, clear the caller's flag directly
    // without involving the view model.
    if (printsOnBetaOpen.value) {
        Dialog(
            onDismissRequest = {
                printsOnBetaOpen.value = false
            }
        ) {
            betaDialogContent(printsOnBetaOpen)
        }
    }
}

/** The store's refusal of a pack, between the credits and the packs. */
@Composable
fun purchaseErrorContent(state: State<BuyPrintsState>) {
    // The clip comes before the background so the corners are rounded. The second padding comes
    // after it, so it insets the text inside the coloured area.
    Text(
        text = state.value.purchaseError,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.errorContainer)
            .padding(16.dp),
        color = MaterialTheme.colorScheme.onErrorContainer,
        textAlign = TextAlign.Center,
    )
}

/** A card for each pack, bought through the store on a tap, then the card that asks for a different amount. */
fun LazyGridScope.productGridContent(
    state: State<BuyPrintsState>,
    viewModel: BuyPrintsViewModel,
    activity: Activity?,
    printsOnBetaOpen: MutableState<Boolean>,
    modifier: Modifier
) {
    // A tap on a pack goes through purchasePrint, which does nothing when the activity is null.
    items(state.value.productList) { item ->
        PrintCard(modifier = modifier, onClick = { purchasePrint(viewModel, activity, item) }, print = item)
    }
    // A single extra card always follows the last pack and opens the different-amount dialog
    // through the view model.
    item {
        Card(
            onClick = { viewModel.onEvent(BuyPrintsEvents.OnToggleDialogOpen) },
            modifier = modifier.padding(16.dp),
            content = BuyPrintsSlots.differentAmountCardContent
        )
    }
}

/** Another number of prints is asked for through the contact page; OK closes through the view model. */
@Composable
fun differentAmountContent(context: Context, viewModel: BuyPrintsViewModel) {
    // The dialog body is a card with a message and two buttons aligned to the end.
    Card {
        Text("Contact us for the number of prints you need.", Modifier.padding(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            // Opens the contact link in whatever app handles ACTION_VIEW, and leaves the dialog
            // open.
            TextButton(
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/contact"))) },
                content = BuyPrintsSlots.contactUsLabel
            )
            // OK sends the same toggle event used to open the dialog, which closes it.
            TextButton(
                onClick = { viewModel.onEvent(BuyPrintsEvents.OnToggleDialogOpen) },
                content = BuyPrintsSlots.differentAmountOkLabel
            )
        }
    }
}

/**
 * The beta dialog holds only an OK button that clears the caller's flag.
 */
@Composable
fun betaDialogContent(printsOnBetaOpen: MutableState<Boolean>) {
    Card {
        // align(Alignment.End) is available because Card lays out its content in a ColumnScope.
        TextButton(
            onClick = { printsOnBetaOpen.value = false },
            modifier = Modifier.align(Alignment.End),
            content = BuyPrintsSlots.betaDialogOkLabel
        )
    }
}
