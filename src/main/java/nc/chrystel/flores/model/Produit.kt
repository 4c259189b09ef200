/*
 * Product with an integer price, a Double rate and an optional size that defaults to null.
 */
package nc.chrystel.flores.model

data class Produit(
    val id: Int,
    val nom: String,
    val prix: Int,
    val taille: String? = null,
    val taux: Double
)
