package org.quadenor

/**
 * Keeps a reference to the SwitchingProvider it was created from; that provider stays reachable as
 * long as this object is.
 */
class `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider$1`(val switchingProvider: `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`)
