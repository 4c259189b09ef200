/*
 * Login outcome whose four fields all default to null, so any may be absent.
 */
package nc.chrystel.flores.model

data class LoginResponse(
    val token: String? = null,
    val nom: String? = null,
    val role: String? = null,
    val error: String? = null,
)
