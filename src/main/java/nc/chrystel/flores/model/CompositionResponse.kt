/*
 * Composition submission result: an id or an error, both possibly absent.
 */
package nc.chrystel.flores.model

data class CompositionResponse(
    val id: Int? = null,
    val error: String? = null
)
