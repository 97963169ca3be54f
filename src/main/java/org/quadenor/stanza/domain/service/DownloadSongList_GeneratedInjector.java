/*
 * Declares one method that takes a DownloadSongList to supply its dependencies.
 */
package org.quadenor.stanza.domain.service;

public interface DownloadSongList_GeneratedInjector {
  void injectDownloadSongList(DownloadSongList downloadSongList);
}
