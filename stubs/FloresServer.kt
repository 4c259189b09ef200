// Stand-in for the shop's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// does the real work of the four calls of the app's ApiService (data/ApiService.kt) from the data
// files beside it, catalogue.json and users.json. Compositions and tokens live in memory.
// Run alone, see README.md; the tests and the start run it in their own JVM.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FloresServer(private val dataDir: File, port: Int = 0) {

    private class User(val username: String, val pin: String, val nom: String, val role: String)

    private val gson = Gson()
    private val users = gson.fromJson(File(dataDir, "users.json").readText(), Array<User>::class.java).toList()
    private val tokens = ConcurrentHashMap<String, User>()
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The compositions received, each with the username who sent it; a composition's id is its position + 1. */
    val compositions = CopyOnWriteArrayList<JsonObject>()
    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port/"

    init {
        route("GET", "/catalogue") { _, _ -> 200 to JsonParser.parseString(File(dataDir, "catalogue.json").readText()) }
        route("POST", "/auth/login") { ex, _ ->
            val body = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
            val user = users.find { it.username == body["username"]?.asString && it.pin == body["pin"]?.asString }
            if (user == null) 401 to erreur("Identifiant ou PIN incorrect")
            else {
                val token = UUID.randomUUID().toString()
                tokens[token] = user
                200 to JsonObject().apply { addProperty("token", token); addProperty("nom", user.nom); addProperty("role", user.role) }
            }
        }
        route("POST", "/auth/logout") { _, token -> tokens.remove(token); 204 to null }
        route("POST", "/compositions") { ex, token ->
            val user = tokens[token] ?: return@route 401 to erreur("Jeton invalide")
            val composition = JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject
            if (composition["lignes"]?.asJsonArray?.isEmpty != false) return@route 400 to erreur("Composition sans ligne")
            composition.addProperty("username", user.username)
            synchronized(compositions) {
                compositions += composition
                201 to JsonObject().apply { addProperty("id", compositions.size) }
            }
        }
        http.start()
    }

    fun stop() = http.stop(0)

    private fun erreur(message: String) = JsonObject().apply { addProperty("error", message) }

    /** Answers [method] on [path] with the status and JSON that [handler] gives it; the token is that of "Bearer <token>". */
    private fun route(method: String, path: String, handler: (HttpExchange, String?) -> Pair<Int, Any?>) {
        http.createContext(path) { ex ->
            val (status, json) = try {
                if (ex.requestMethod != method) 405 to erreur("Méthode non permise")
                else handler(ex, ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "))
            } catch (e: Exception) {
                400 to erreur("Requête illisible")
            }
            val bytes = json?.let { gson.toJson(it).toByteArray() }
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            // no kept-alive connections: a stopped server then refuses the next call at once
            ex.responseHeaders.add("Connection", "close")
            ex.sendResponseHeaders(status, bytes?.size?.toLong() ?: -1)
            bytes?.let { ex.responseBody.write(it) }
            ex.close()
        }
    }
}

fun main(args: Array<String>) {
    val server = FloresServer(File(args.getOrElse(0) { "stubs" }), args.getOrElse(1) { "8080" }.toInt())
    println("Flores stub server on ${server.url}")
}
