package org.quadenor.stanza.domain.useCases.localDB;

import okhttp3.ConnectionPool;

public final class SaveSyncSongList {
    public final ConnectionPool syncSongListRepository;

    public SaveSyncSongList(ConnectionPool connectionPool) {
        this.syncSongListRepository = connectionPool;
    }
}
