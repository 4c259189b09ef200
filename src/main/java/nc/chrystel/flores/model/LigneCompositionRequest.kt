/*
 * One composition line; its field names are sent as JSON keys.
 */
package nc.chrystel.flores.model

data class LigneCompositionRequest(
    val nom: String,
    val fraction: Int,
    val quantite: Int,
    val prix_unit: Int,
    val total: Int
)
