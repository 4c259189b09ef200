/*
 * Holds the username and PIN pair for one login attempt.
 */
package nc.chrystel.flores.model

data class LoginRequest(val username: String, val pin: String)
