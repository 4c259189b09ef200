/*
 * A catalogue category with its rate and products, parsed by Gson.
 */
package nc.chrystel.flores.model

data class Categorie(
    val id: Int,
    val nom: String,
    val famille: String,
    val ordre: Int,
    val taux: Double,
    val produits: List<Produit>
)
