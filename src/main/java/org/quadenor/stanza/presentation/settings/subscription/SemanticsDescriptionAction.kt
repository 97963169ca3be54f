package org.quadenor.stanza.presentation.settings.subscription

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * classId 0 gives the sign-out description, and any other value gives the manage-subscription one.
 */
class SemanticsDescriptionAction(private val classId: Int) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        when (classId) {
            0 -> {
                receiver.contentDescription = "Sign Out instead button"
            }
            else -> {
                receiver.contentDescription = "Manage Subscription"
            }
        }
    }

    /**
     * Shared instances, so callers reuse one action per button.
     */
    companion object {
        /**
         * A [SemanticsDescriptionAction] to provide the manage subscription button node with content
         * description.
         */
        val manageSubscription = SemanticsDescriptionAction(1)

        /**
         * A [SemanticsDescriptionAction] to provide the sign out instead button node with content
         * description.
         */
        val signOutInstead = SemanticsDescriptionAction(0)
    }
}
