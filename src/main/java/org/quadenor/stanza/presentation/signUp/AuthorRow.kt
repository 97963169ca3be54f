/*
 * Renders a single author entry as a column holding a padded row and a divider. The click handler
 * sits on the outer column, so a tap anywhere on the badge, the names or the divider passes the
 * same AuthorModel to onAuthorClicked. Everything drawn comes from the model's two name fields and
 * the theme, and the row keeps no state of its own.
 */
package org.quadenor.stanza.presentation.signUp

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * One tappable author line with an initials badge, first name and bold last name, followed by a
 * divider.
 */
@Composable
fun AuthorRow(
    modifier: Modifier = Modifier,
    author: AuthorModel,
    onAuthorClicked: (AuthorModel) -> Unit,
) {
    // The caller's modifier comes first in the chain, so any padding it adds lies outside the
    // tappable area.
    Column(
        modifier = modifier.clickable {
            // The lambda captures author from the current composition, so after a recomposition
            // with a new model a tap reports the new one.
            onAuthorClicked(author)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 12 dp padding surrounds the badge and names only; the divider below spans the
        // column's full width.
        Row(
            modifier = Modifier
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Clip comes before background, so the fill takes the clipped shape. Only the width is
            // fixed: the height follows the text plus 10 dp of padding on each side, so the badge
            // is round only when that height also comes to 45 dp, and otherwise it is a pill.
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .width(45.dp)
                    .background(MaterialTheme.colorScheme.surfaceContainerLowest)
                    .padding(10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // An empty name gives no initial. The two initials sit
                // side by side in a circle of fixed 45 dp width.
                Text(
                    text = author.firstName.take(1)
                    , color = MaterialTheme.colorScheme.primary
                    , fontWeight = FontWeight.Bold
                )
                Text(
                    text = author.lastName.take(1)
                    , color = MaterialTheme.colorScheme.primary
                    , fontWeight = FontWeight.Bold
                )
            }
            // The 8 dp gap separates the badge from the first name.
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = author.firstName
                , color = MaterialTheme.colorScheme.onBackground
                , fontFamily = RobotoSlab
            )
            // The 4 dp gap stands in for the space between the two name parts, since each is its
            // own Text.
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = author.lastName
                , color = MaterialTheme.colorScheme.onBackground
                , fontFamily = RobotoSlab
                , fontWeight = FontWeight.Bold
            )
        }
        // The divider is the second child of the column, so it runs under the padded row and
        // inherits the caller's width.
        HorizontalDivider()
    }
}
