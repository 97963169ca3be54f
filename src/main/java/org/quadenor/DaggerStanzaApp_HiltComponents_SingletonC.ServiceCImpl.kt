package org.quadenor

import dagger.hilt.internal.GeneratedComponent

import org.quadenor.stanza.domain.service.DownloadSongList_GeneratedInjector

/**
 * Service component; DownloadSongList is injected through DownloadSongList_GeneratedInjector here,
 * with only the singleton component as its parent.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ServiceCImpl`(val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : GeneratedComponent , DownloadSongList_GeneratedInjector
