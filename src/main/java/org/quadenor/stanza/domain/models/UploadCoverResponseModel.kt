/*
 * Value type holding a single fileKey string.
 */
package org.quadenor.stanza.domain.models

data class UploadCoverResponseModel(
    val fileKey: String
)
