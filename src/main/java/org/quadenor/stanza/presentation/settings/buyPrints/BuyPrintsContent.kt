package org.quadenor.stanza.presentation.settings.buyPrints

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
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
import org.quadenor.stanza.presentation.utils.LoadingBox
import androidx.compose.foundation.layout.WindowInsets

/**
 * A non-empty errorString takes priority. Otherwise an empty product list shows loading, and a
 * loaded list shows the credits card, purchase error and product grid. Dialogs and the sheet sit
 * outside the column, so they compose in every state.
 */
@Composable
fun BuyPrintsContent(
    padding: PaddingValues,
    sheetOpen: MutableState<Boolean>,
    printsOnBetaOpen: MutableState<Boolean>,
    state: MutableState<BuyPrintsState>,
    viewModel: BuyPrintsViewModel,
    loadingBackground: Color,
    activity: Activity?,
    modifier: Modifier,
    context: Context
) {
    Column(modifier = Modifier.padding(padding)) {
        // The error box wins even when products are already loaded. Retry asks the view model to
        // reload.
        if (state.value.errorString.isNotEmpty()) {
            ErrorBox(
                state.value.errorString,
                retryAction = { viewModel.onEvent(BuyPrintsEvents.OnReloadBuyPrints) })
        } else {
            // An empty product list is treated as still loading, because no separate empty-catalog
            // state exists here.
            when (state.value.productList.isEmpty()) {
                false -> {
                    // The Box stacks the loading overlay on the credits card. Both share the same
                    // padding and corner clip, so the overlay covers the card exactly.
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
                        // While credits update, the card stays composed underneath and is covered
                        // by a spinner on loadingBackground.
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

                    // Animates in and out as purchaseError switches between empty and non-empty.
                    AnimatedVisibility(
                        state.value.purchaseError.isNotEmpty(),
                    ) {
                        purchaseErrorContent(state)
                    }

                    // Fits as many columns as allow at least 150dp each. For example, 360dp of
                    // width gives two columns of 180dp.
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
    // Composed on every branch, including error and loading.
    LearnMoreBottomSheet(sheetOpen)

    if (state.value.differentAmountDialogOpen) {
        // Back press or an outside tap goes through the view model, so differentAmountDialogOpen
        // is reset in state.
        Dialog(onDismissRequest = {
            viewModel.onEvent(BuyPrintsEvents.OnCloseDifferentAmountDialog)
        }) {
            differentAmountContent(context, viewModel)
        }
    }

    // Visibility is local UI state, so it is closed directly without the view model.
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

@Composable
fun ColumnScope.BuyPrintsSheetContent(
    loadingBackground: Color,
    sheetOpen: MutableState<Boolean>,
    printsOnBetaOpen: MutableState<Boolean>,
    state: MutableState<BuyPrintsState>,
    onDismiss: (Color) -> Unit,
    onSelect: (Color) -> Unit,
    onLearn: (Color) -> Unit,
    onColor: (Color) -> Unit
) {
    Spacer(Modifier.height(24.dp))
    // The keys rebuild the callback only when one of these instances changes. Otherwise
    // ColorPicker keeps the same lambda across recompositions.
    ColorPicker(
        color = loadingBackground,
        onColorChanged = remember(
            sheetOpen,
            printsOnBetaOpen,
            state,
            onDismiss,
            onSelect,
            onLearn,
            onColor
        ) {
            sheetCallback(
                onDismiss,
                onSelect,
                onLearn,
                onColor,
                sheetOpen,
                printsOnBetaOpen,
                state
            )
        }
    )
    // Padding on every side makes this spacer at least as tall as the navigation bar inset, so the
    // last content clears that bar.
    Spacer(modifier = Modifier.padding(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
}
