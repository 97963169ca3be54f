package org.quadenor.stanza.testing

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Asks the replacement server for [path] as [email] ([method] when not GET or POST), outside the app: what the server holds, or what another client changes. */
fun AppStart.read(path: String, body: String? = null, email: String = "demo@example.com", method: String? = null): ByteArray {
    fun open(p: String) = URL("http://127.0.0.1:${server.port()}/$p").openConnection() as HttpURLConnection
    val login = open("login").apply { doOutput = true; outputStream.write("username=$email&password=password123".toByteArray()) }
    val token = JsonParser.parseString(login.inputStream.reader().readText()).asJsonObject["access_token"].asString
    return open(path).apply {
        method?.let { requestMethod = it }
        setRequestProperty("Authorization", "Bearer $token")
        if (body != null) { setRequestProperty("Content-Type", "application/json"); doOutput = true; outputStream.write(body.toByteArray()) }
    }.inputStream.readBytes()
}

fun AppStart.json(path: String, body: String? = null): JsonElement = JsonParser.parseString(String(read(path, body)))
