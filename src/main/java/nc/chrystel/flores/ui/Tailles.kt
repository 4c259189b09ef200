package nc.chrystel.flores.ui

import androidx.compose.ui.unit.dp

// ─── Tailles tactiles unique pour FloresApp ───────────────────────────────────

object Tailles {
    /** Chips taille dans le dialog */
    val BoutonTailleDialog = 40.dp

    /** Boutons de quantité dans le dialog */
    val BoutonQtyDialog = 36.dp

    /** Boutons de quantité de la ligne panier */
    val BoutonQtyPanier = 28.dp

    /** Icônes et boutons du header */
    val IconeHeader     = 20.dp
    /**
     * A 36.dp button around a 20.dp icon leaves 8.dp on each side.
     */
    val BoutonHeader    = 36.dp

    /** Icône barre de recherche */
    val IconeRecherche  = 20.dp
}
