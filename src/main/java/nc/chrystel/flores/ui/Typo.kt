package nc.chrystel.flores.ui

import androidx.compose.ui.unit.sp

// ─── Typo unique pour FloresApp ───────────────────────────────────────────────
// Tailles des textes.

object Typo {
    // Header
    val TitreBrand      = 17.sp
    val EspacementBrand = 2.sp

    // Listes produits
    val NomProduit      = 15.sp
    /**
     * The price sits 1.sp above the name: 16.sp against 15.sp.
     */
    val PrixProduit     = 16.sp
    val TailleHint      = 10.sp

    // Labels de section
    val LabelSection    = 12.sp

    // Chips de taille
    val TexteChip       = 12.sp

    // Mise en évidence
    val Total           = 20.sp
    /**
     * At 22.sp this is the largest size here, 2.sp above Total.
     */
    val TitreRecap      = 22.sp

    // Nom utilisateur header
    val NomUtilisateur  = 12.sp
}
