/*
 * Shows a snackbar confirming the composition, and suspends until it is dismissed.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.material3.SnackbarHostState

internal suspend fun showCompositionValid(snackbarState: SnackbarHostState) {
    snackbarState.showSnackbar("Composition validée !")
}
