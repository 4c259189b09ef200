/*
 * Drives MainActivity's sign-in screen under Robolectric against the stub server. Each test
 * launches the activity with lancer and types through saisir, which finds the two editable fields
 * by position. It then waits for a message or for the calculator before checking the Compose nodes
 * and what PrefsManager has stored.
 */
package nc.chrystel.flores

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Signing in against the stub server. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    /** The identifier, then the PIN in the hidden field, which sends it on its 4th digit. */
    private fun saisir(identifiant: String, pin: String) {
        // Index 0 is the identifier and index 1 the PIN. With an empty identifier nothing is
        // typed, so that field stays blank.
        if (identifiant.isNotEmpty()) compose.onAllNodes(hasSetTextAction())[0].performTextInput(identifiant)
        compose.onAllNodes(hasSetTextAction())[1].performTextInput(pin)
    }

    @Test fun unBonPinEnregistreLeJetonEtOuvreLeCalculateur() {
        lancer()
        saisir("chrystel", "1234")
        // Sign-in answers asynchronously, so prefs are read only once the calculator shows.
        compose.attendreCalculateur()
        assertNotNull(prefs().token)
        assertEquals("Chrystel", prefs().nom)
        assertEquals("gerante", prefs().role)
    }

    @Test fun unMauvaisPinEstRefuseEtEfface() {
        lancer()
        saisir("chrystel", "9999")
        compose.attendre("Identifiant ou PIN incorrect")
        // With no "•" left, the four rejected digits were cleared.
        compose.onAllNodesWithText("•", useUnmergedTree = true).assertCountEquals(0)
        assertNull(prefs().token)
    }

    @Test fun unIdentifiantVideEstRequis() {
        lancer()
        // A full 4-digit PIN is given, so the message can only come from the blank identifier.
        saisir("", "1234")
        compose.onNodeWithText("Identifiant et PIN (4 chiffres) requis").assertExists()
    }

    @Test fun sansServeurLErreurReseauSAfficheEtLePinReste() {
        lancer()
        Serveur.coupe {
            // "12" has only two digits, so nothing is sent yet and the click must show the
            // required-fields message.
            saisir("chrystel", "12")
            compose.onNodeWithText("Se connecter").performClick()
            compose.onNodeWithText("Identifiant et PIN (4 chiffres) requis").assertExists()
            // "34" makes four digits, which sends the PIN to the stopped server.
            compose.onAllNodes(hasSetTextAction())[1].performTextInput("34")
            compose.attendre("Erreur de connexion réseau")
            compose.onAllNodesWithText("•", useUnmergedTree = true).assertCountEquals(4)
        }
    }
}
