/*
 * Wraps the private "flores" SharedPreferences that hold the session token, name and role. Each
 * property reads or writes its key directly, with no caching. Writes go through edit { }, which
 * applies them asynchronously, and clear() erases every key in the file.
 */
package nc.chrystel.flores.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class PrefsManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("flores", Context.MODE_PRIVATE)

    var token: String?
        get() = prefs.getString("token", null)
        set(value) = prefs.edit { putString("token", value) }

    var nom: String?
        get() = prefs.getString("nom", null)
        set(value) = prefs.edit { putString("nom", value) }

    var role: String?
        get() = prefs.getString("role", null)
        set(value) = prefs.edit { putString("role", value) }

    fun clear() = prefs.edit { clear() }
}
