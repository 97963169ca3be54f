/*
 * Turns a JSON object into an EntitlementDto field by field with Gson, reading id as an int and
 * the other six fields as strings.
 */
package org.quadenor.stanza.data.db

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.quadenor.stanza.data.dto.EntitlementDto

class EntitlementDtoDeserializer : JsonDeserializer<EntitlementDto> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EntitlementDto {
        val jsonObject = json.asJsonObject
        val id = jsonObject["id"].asInt
        val name = jsonObject["name"].asString
        val createdAt = jsonObject["createdAt"].asString
        val expiresAt = jsonObject["expiresAt"].asString
        // Only duration and status fall back to an empty string when the key is absent; a missing
        // id, name, createdAt, expiresAt or source makes the read throw instead.
        val duration = jsonObject["duration"]?.asString ?: ""
        val status = jsonObject["status"]?.asString ?: ""
        val source = jsonObject["source"].asString

        return EntitlementDto(id, name, createdAt, expiresAt, duration, status, source)
    }
}
