package org.quadenor

/**
 * References the SwitchingProvider it came from; that provider cannot be collected while this
 * object is live.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$4`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`)
