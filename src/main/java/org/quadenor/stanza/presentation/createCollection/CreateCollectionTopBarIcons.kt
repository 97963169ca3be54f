/*
 * Holds two reusable composable lambdas for the create-collection top bar, drawing the back and
 * save icons from drawable resources.
 */
package org.quadenor.stanza.presentation.createCollection

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.quadenor.stanza.R

internal object CreateCollectionTopBarIcons {
  val backIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.baseline_arrow_back_24), contentDescription = "Back")
  }

  /**
   * The empty content description leaves this icon unlabelled for accessibility services.
   */
  val saveIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.baseline_save_24), contentDescription = "")
  }
}
