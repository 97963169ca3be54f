package org.quadenor.stanza

/** What the products screen calls with the destination once the user may pass ("home"). */
typealias SubscriptionSuccessCallback = (String) -> Unit

/** What the products screen calls after the user signed out or deleted the account. */
typealias SignedOutCallback = () -> Unit
