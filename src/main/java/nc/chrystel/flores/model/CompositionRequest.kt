/*
 * Composition request body; the snake_case field names become the JSON keys.
 */
package nc.chrystel.flores.model

data class CompositionRequest(
    val total_brut: Int,
    val remise_pct: Int,
    val total_remise: Int,
    val lignes: List<LigneCompositionRequest>
)
