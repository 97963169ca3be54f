package org.quadenor.stanza

/** The back callback the create-collection pager takes (a NavigationCallback is one). */
typealias NavigateBackCallback = () -> Unit

/** The one-argument callback the create-collection screen takes: a route, an id or a song (a NavigationLambda is one). */
typealias CollectionCallback = (Any?) -> Unit
