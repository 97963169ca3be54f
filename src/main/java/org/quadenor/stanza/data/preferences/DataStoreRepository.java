package org.quadenor.stanza.data.preferences;

public interface DataStoreRepository {

}
