package nc.chrystel.flores.model

/**
 * Ligne du panier local.
 */
data class LignePanier(
    val id: Long,
    val produitId: Int,
    val nom: String,
    val categorieNom: String,
    val fraction: Int,
    val quantite: Int,
    val prixBase: Int,
    val prixUnit: Int,         // prix pour cette fraction
) {
    /**
     * Recomputed on each read, e.g. prixUnit 1500 × quantite 3 gives 4500.
     */
    val total: Int get() = prixUnit * quantite
}
