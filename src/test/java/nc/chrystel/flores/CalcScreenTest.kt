/*
 * Robolectric UI tests that launch the calculator with a stored token and name, then click through
 * it against the stub server in Serveur. A small set of helpers opens the screen, clicks text on
 * the screen or only inside a dialog, and adds a product through its dialog. The tests cover
 * catalogue caching, offline behaviour, grouping, the Façon rule, fraction pricing, quantity
 * limits, discounts, sharing, validation and sign-out.
 */
package nc.chrystel.flores

import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import nc.chrystel.flores.data.ApiClient
import nc.chrystel.flores.data.CatalogueCache
import nc.chrystel.flores.model.CompositionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The calculator as MainActivity opens it for a signed-in florist, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class CalcScreenTest {
    /**
     * An empty rule starts no activity itself; each test opens the screen through lancer.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var jeton: String

    /**
     * Runs before each test, so every test starts signed in with a fresh token from the stub.
     */
    @Before fun connecte() {
        jeton = Serveur.jeton()
        prefs().token = jeton
        prefs().nom = "Chrystel"
    }

    /**
     * Waits for the "Fleurs" chip, which shows that the catalogue has loaded.
     */
    private fun ouvrir() = lancer().also { compose.attendre("Fleurs") }

    private fun clic(texte: String) = compose.onNodeWithText(texte).performClick()
    /**
     * Restricts the match to dialog nodes, because labels such as "Valider" and "+" also appear on
     * the screen behind the dialog.
     */
    private fun clicDialogue(texte: String) =
        compose.onNode(hasText(texte) and hasAnyAncestor(isDialog())).performClick()

    /** Opens a card of [categorie] and adds it with the size, the fraction and the "+" clicks given. */
    private fun ajouter(categorie: String, carte: String, taille: String? = null, fraction: String? = null, plus: Int = 0) {
        // Order matters here: the category chip first shows its cards, and the card opens the
        // dialog. The size, fraction and "+" clicks then happen inside that dialog before
        // "Ajouter".
        clic(categorie)
        clic(carte)
        taille?.let { clicDialogue(it) }
        fraction?.let { clicDialogue(it) }
        repeat(plus) { clicDialogue("+") }
        clicDialogue("Ajouter")
    }

    @Test fun leCatalogueSeChargeEtSeMetEnCache() {
        ouvrir()
        compose.onNodeWithText("Feuillages").assertExists()
        // The cache is written after the screen appears, so the test polls for up to ten seconds.
        compose.waitUntil(10_000) { CatalogueCache.charger(ApplicationProvider.getApplicationContext()) != null }
        // The stub catalogue holds three categories.
        assertEquals(3, CatalogueCache.charger(ApplicationProvider.getApplicationContext())?.size)
    }

    @Test fun horsLigneLeCacheSertAvecLeBandeau() {
        // The first launch fills the cache and is closed. The second runs inside Serveur.coupe
        // with the server unreachable.
        ouvrir().close()
        Serveur.coupe {
            ouvrir()
            compose.onNodeWithText("Mode hors-ligne", substring = true).assertExists()
        }
    }

    @Test fun horsLigneSansCacheLErreurSAffiche() {
        Serveur.coupe {
            lancer()
            compose.attendre("Pas de connexion et aucun cache disponible")
        }
    }

    @Test fun unCacheIlisibleCompteCommeAucun() {
        val contexte = ApplicationProvider.getApplicationContext<Context>()
        // The file is truncated JSON, which must read back as no cache at all.
        File(contexte.filesDir, "catalogue_cache.json").writeText("[{")
        assertNull(CatalogueCache.charger(contexte))
    }

    @Test fun uneCarteParGroupeDeMemeNom() {
        ouvrir()
        clic("Fleurs")
        // The Rose sizes share one card, and "60 cm" appears on it as a size line.
        compose.onAllNodesWithText("Rose").assertCountEquals(1)
        compose.onNodeWithText("60 cm", substring = true).assertExists()
        // The Façon products belong to another category, so they are absent from the Fleurs grid.
        compose.onNodeWithText("Façon bouquet").assertDoesNotExist()
    }

    @Test fun sansFaconUnAutreProduitEstRefuse() {
        ouvrir()
        clic("Fleurs")
        // With no Façon in the cart, tapping a card raises the alert instead of opening the add
        // dialog.
        clic("Lys")
        compose.onNodeWithText("Façon obligatoire").assertExists()
        clic("OK")
        ajouter("Facon", "Façon bouquet", taille = "M · 2000 F")
        ajouter("Fleurs", "Lys")
        compose.onNodeWithText("COMPOSITION · 2 article(s)").assertExists()
    }

    @Test fun uneFractionArrondiLePrixUnitaireA5() {
        ouvrir()
        ajouter("Facon", "Façon composition")
        // 4000 / 3 = 1333.3, rounded to 1335, twice
        ajouter("Fleurs", "Rose", taille = "60 cm · 4000 F", fraction = "1/3", plus = 1)
        compose.onNodeWithText("Rose 60 cm (1/3)").assertExists()
        compose.onNodeWithText("2670 F").assertExists()
    }

    @Test fun laQuantiteResteAuMoinsA1EtRetirerLaFaconVideTout() {
        ouvrir()
        ajouter("Facon", "Façon composition")
        ajouter("Feuillages", "Monstera")
        // Index 0 is the Façon line's "−". Its quantity is already 1, so the count stays at 2.
        compose.onAllNodesWithText("−")[0].performClick()
        compose.onNodeWithText("COMPOSITION · 2 article(s)").assertExists()
        // Index 1 is Monstera's "+", which raises it to 2 and the total count to 3.
        compose.onAllNodesWithText("+")[1].performClick()
        compose.onNodeWithText("COMPOSITION · 3 article(s)").assertExists()
        // Index 1 is Monstera's "×", which removes that line directly, leaving only the Façon.
        compose.onAllNodesWithText("×")[1].performClick()
        compose.onNodeWithText("COMPOSITION · 1 article(s)").assertExists()
        // The only "×" left is the Façon's, so the confirmation dialog opens.
        clic("×")
        clic("Retirer la Façon ?")
        clic("Vider la composition")
        compose.onNodeWithText("Façon composition").assertDoesNotExist()
    }

    @Test fun laRemiseDonneLeTotalApresElle() {
        ouvrir()
        ajouter("Facon", "Façon bouquet", taille = "M · 2000 F")
        ajouter("Fleurs", "Lys")
        // 2000 + 6000 gives a gross 8000; 10% is 800, leaving 7200.
        clic("10%")
        compose.onNodeWithText("8000 F").assertExists()
        compose.onNodeWithText("− 800 F").assertExists()
        compose.onNodeWithText("7200 F").assertExists()
    }

    @Test fun leRecapSePartageEtSeFerme() {
        ouvrir()
        ajouter("Facon", "Façon composition")
        clic("Récap")
        clicDialogue("Partager")
        // Robolectric records the started chooser intent, and the shared text sits in the wrapped
        // ACTION_SEND intent.
        val choix = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, choix.action)
        val texte = choix.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertEquals("1 × Façon composition : 3000 F", texte.lines().first())
        assertEquals("Total : 3000 F", texte.lines().last())
        clicDialogue("Fermer")
        compose.onNode(isDialog()).assertDoesNotExist()
    }

    @Test fun valideeLaCompositionEstEnvoyeeEtVidee() {
        ouvrir()
        ajouter("Facon", "Façon bouquet", taille = "L · 3500 F")
        clic("Valider")
        clicDialogue("Valider")
        compose.attendre("Composition validée !")
        // The stub keeps the compositions it received, so the posted body can be checked field by
        // field.
        val recue = Serveur.instance.compositions.last()
        assertEquals(3500, recue["total_brut"].asInt)
        assertEquals("chrystel", recue["username"].asString)
        // The Récap button exists only while the cart has lines, so its absence shows the cart was
        // emptied.
        compose.onNodeWithText("Récap").assertDoesNotExist()
    }

    @Test fun refuseeLaCompositionReste() {
        // The stub does not know this token, so validation fails and the cart must stay.
        prefs().token = "jeton-inconnu"
        ouvrir()
        ajouter("Facon", "Façon composition")
        clic("Valider")
        clicDialogue("Valider")
        compose.attendre("Erreur — composition non enregistrée")
        compose.onNodeWithText("COMPOSITION · 1 article(s)").assertExists()
    }

    @Test fun laDeconnexionOublieLeJetonEtRevientALaConnexion() {
        ouvrir()
        compose.onNode(hasContentDescription("Déconnexion")).performClick()
        compose.attendre("Se connecter")
        assertNull(prefs().token)
        // Calls the server directly with the old token: a 401 shows that sign-out revoked it on
        // the server as well as locally.
        val reponse = runBlocking { ApiClient.service.validerComposition("Bearer $jeton", CompositionRequest(0, 0, 0, emptyList())) }
        assertEquals(401, reponse.code())
    }
}
