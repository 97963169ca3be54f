package org.quadenor

/**
 * Holds the SwitchingProvider it was created from, keeping that provider reachable while this
 * object lives.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$2`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`)
