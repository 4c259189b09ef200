package nc.chrystel.flores

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import nc.chrystel.flores.data.ApiClient
import nc.chrystel.flores.data.PrefsManager
import nc.chrystel.flores.model.LoginRequest
import stubs.FloresServer

/** The server of stubs/ for the tests and the start, one per JVM; ApiClient is pointed at it before its first call. */
object Serveur {
    private var port = 0
    lateinit var instance: FloresServer
        private set

    init { demarrer() }

    private fun demarrer() {
        instance = FloresServer(File("stubs"), port)
        port = instance.port
        System.setProperty("flores.api", instance.url)
    }

    /** Runs [bloc] with the server stopped, as when the network is out, then starts it again on the same port. */
    fun <T> coupe(bloc: () -> T): T {
        instance.stop()
        try { return bloc() } finally { demarrer() }
    }

    /** A token that the server hands out to a user of users.json. */
    fun jeton(): String = runBlocking { ApiClient.service.login(LoginRequest("chrystel", "1234")).body()!!.token!! }
}

fun prefs() = PrefsManager(ApplicationProvider.getApplicationContext())

/** Starts MainActivity as the launcher does, against the stub server. */
fun lancer(): ActivityScenario<MainActivity> {
    Serveur.instance
    // lifecycle keeps the first Application in a static (one per process on a device); Robolectric makes one a test
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    return ActivityScenario.launch(MainActivity::class.java)
}

fun ComposeTestRule.attendre(texte: String) =
    waitUntil(10_000) { onAllNodesWithText(texte, substring = true).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.attendreCalculateur() =
    waitUntil(10_000) { onAllNodesWithContentDescription("Déconnexion").fetchSemanticsNodes().isNotEmpty() }
