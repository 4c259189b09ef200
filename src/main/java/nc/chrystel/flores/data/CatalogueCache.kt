/*
 * Keeps the last catalogue as JSON in the app's private files directory so it can be read back
 * later. Any exception is swallowed: a failed write is ignored, and a missing or unreadable file
 * yields null.
 */
package nc.chrystel.flores.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import nc.chrystel.flores.model.Categorie

object CatalogueCache {

    private const val FILE = "catalogue_cache.json"
    private val gson = Gson()

    fun sauvegarder(context: Context, catalogue: List<Categorie>) {
        try {
            File(context.filesDir, FILE).writeText(gson.toJson(catalogue))
        } catch (_: Exception) {
            // échec silencieux
        }
    }

    fun charger(context: Context): List<Categorie>? {
        return try {
            val file = File(context.filesDir, FILE)
            if (!file.exists()) return null
            // The anonymous TypeToken keeps the List<Categorie> element type, which Gson needs to
            // build Categorie objects rather than generic maps.
            val type = object : TypeToken<List<Categorie>>() {}.type
            gson.fromJson(file.readText(), type)
        } catch (_: Exception) {
            null
        }
    }
}
