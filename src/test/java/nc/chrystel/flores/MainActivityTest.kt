/*
 * Checks that MainActivity's first screen follows the token stored in PrefsManager: sign-in
 * without one, the calculator with one.
 */
package nc.chrystel.flores

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first screen depends on the stored token. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test fun sansJetonLaConnexionSAffiche() {
        lancer()
        compose.onNodeWithText("Se connecter").assertIsDisplayed()
    }

    @Test fun avecUnJetonLeCalculateurSOuvre() {
        // Stored before launch so the activity finds it on start. A token the server never issued
        // still opens the calculator.
        prefs().token = "jeton"
        lancer()
        compose.attendreCalculateur()
        compose.onNodeWithText("Se connecter").assertDoesNotExist()
    }
}
