/*
 * Wraps the single file key string that a cover upload response carries.
 */
package org.quadenor.stanza.data.dto.media

data class UploadCoverResponseDto(
  val fileKey: String
)
