/*
 * Gson fills authorId from an "authorId" or "id" key; nickname and roles may be null.
 */
package org.quadenor.stanza.data.dto.media

import com.google.gson.annotations.SerializedName

data class AuthorDto(
    @SerializedName(value = "authorId", alternate = ["id"]) val authorId: Int,
    val firstName: String,
    val lastName: String,
    val nickname: String?,
    val roles: List<String>?

)
