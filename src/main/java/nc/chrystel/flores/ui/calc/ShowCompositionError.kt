/*
 * Shows a snackbar saying the composition was not saved, and suspends until it is dismissed.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.material3.SnackbarHostState

internal suspend fun showCompositionError(snackbarState: SnackbarHostState) {
    snackbarState.showSnackbar("Erreur — composition non enregistrée")
}
