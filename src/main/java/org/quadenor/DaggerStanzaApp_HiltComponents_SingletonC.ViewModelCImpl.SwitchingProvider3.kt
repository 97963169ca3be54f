package org.quadenor

/**
 * Keeps its creating SwitchingProvider reachable for as long as this instance exists.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$3`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`)
