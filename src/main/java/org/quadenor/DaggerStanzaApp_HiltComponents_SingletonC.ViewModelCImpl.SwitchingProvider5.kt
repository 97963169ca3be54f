package org.quadenor

/**
 * Holds its originating SwitchingProvider, which stays reachable as long as this instance is.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$5`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`)
