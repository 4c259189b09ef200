package nc.chrystel.flores.ui

import androidx.compose.ui.unit.dp

// ─── Espacement unique pour FloresApp ─────────────────────────────────────────

object Espacement {
    // Cartes
    val PaddingCarte  = 14.dp
    // Padding écran
    val PaddingEcran  = 16.dp
    // Padding vertical et horizontal d'un header
    val PaddingHeaderV = 10.dp
    /**
     * Header padding is wider than it is tall: 20.dp horizontally against 10.dp vertically, a 2:1
     * ratio.
     */
    val PaddingHeaderH = 20.dp
    // Espacement entre cartes dans une grille
    val EspacementGrille = 10.dp
    // Espacement entre chips
    val EspacementChips = 6.dp
    // Élévation ombre cartes
    val OmbreCarte = 3.dp
    // Élévation barre de recherche
    val OmbreRecherche = 2.dp
}
