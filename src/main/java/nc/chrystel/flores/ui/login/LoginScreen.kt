/*
 * Draws a sign-in screen over a full-size floral background and sends an identifier and a
 * four-digit PIN to the server through ApiClient. LoginScreen keeps the identifier, PIN, error
 * text and a loading flag in remembered state. The local suspend function doLogin reads and writes
 * that state, and it runs on the screen's coroutine scope, started either by the button or by
 * typing the fourth digit. The PIN is typed into a hidden field that gets focus when the four
 * drawn boxes are tapped, and those boxes only reflect how many digits have been entered. When a
 * response carries a token, the token, name and role are stored in PrefsManager before
 * onLoginSuccess is called.
 */
package nc.chrystel.flores.ui.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import nc.chrystel.flores.R
import nc.chrystel.flores.data.ApiClient
import nc.chrystel.flores.data.PrefsManager
import nc.chrystel.flores.model.LoginRequest
import nc.chrystel.flores.ui.DoréFlores
import nc.chrystel.flores.ui.GrisBd
import nc.chrystel.flores.ui.VertFlores

// ─── ÉCRAN DE CONNEXION ───────────────────────────────────────────────────────

private val Creme = Color(0xFFF5EFE6)

/**
 * The caller supplies the PrefsManager that receives the session values and the callback that runs
 * only after a response with a non-null token.
 */
@Composable
fun LoginScreen(prefs: PrefsManager, onLoginSuccess: () -> Unit) {
    // Coroutines launched from this scope are cancelled when LoginScreen leaves composition, so a
    // pending login request is abandoned along with the screen.
    val scope = rememberCoroutineScope()
    // These values are kept with remember rather than rememberSaveable, so they survive
    // recomposition but not a configuration change such as a rotation.
    var username by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    // An empty string means no error; the message Text further down is drawn only while this is
    // non-empty.
    var erreur by remember { mutableStateOf("") }
    // While true, the button is disabled and the fourth-digit auto-login does not start another
    // request.
    var loading by remember { mutableStateOf(false) }

    // FocusRequester pour ouvrir le clavier PIN automatiquement au tap sur les cases
    val pinFocusRequester = remember { FocusRequester() }

    // ─── LOGIQUE DE CONNEXION ─────────────────────────────────────────────────
    suspend fun doLogin() {
        // This check runs before any network call. A blank or whitespace-only identifier fails,
        // and so does a PIN shorter than four; for example, pin "12" only shows the message. The
        // PIN field never accepts more than four digits, so length four is the only length that
        // passes.
        if (username.isBlank() || pin.length < 4) {
            erreur = "Identifiant et PIN (4 chiffres) requis"
            return
        }
        // Setting loading before the request disables the button and changes its label until the
        // request finishes.
        loading = true
        erreur = ""
        try {
            // The identifier is trimmed before sending, so " anna " and "anna" send the same
            // value, but the PIN is sent exactly as typed.
            val response = ApiClient.service.login(LoginRequest(username.trim(), pin))
            // Both a successful status and a non-null token are needed, so a successful reply
            // without a token is treated as a wrong identifier or PIN.
            if (response.isSuccessful && response.body()?.token != null) {
                // This relies on body() returning the same body whose token was found non-null on
                // the line above.
                val body = response.body()!!
                // The session values are stored before onLoginSuccess runs, so whatever the
                // callback opens can already read them from prefs.
                prefs.token = body.token
                prefs.nom = body.nom
                prefs.role = body.role
                onLoginSuccess()
            } else {
                erreur = "Identifiant ou PIN incorrect"
                // Clearing the PIN empties all four boxes so the user retypes it, while the
                // identifier is left as entered.
                pin = ""
            }
        } catch (e: Exception) {
            // Any exception from the call shows the same message. The PIN is not cleared here, so
            // pressing the button retries with the same digits.
            erreur = "Erreur de connexion réseau"
        }
        // Reached after both the success and failure branches, which re-enables the button.
        loading = false
    }

    // Children of a Box are drawn in order, so the watermark image goes down first and the form is
    // drawn on top of it.
    Box(modifier = Modifier.fillMaxSize()) {

        // Motif floral
        Image(
            painter = painterResource(R.drawable.watermark_floral),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

    // Vertical scrolling keeps the card and button reachable when the keyboard or a small screen
    // leaves less height than the content needs.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(72.dp))

        // Logo (sans cadre)
        Image(
            painter = painterResource(R.drawable.logo_flores),
            contentDescription = "Flores",
            // BlendMode.Multiply : le blanc du PNG disparaît, les couleurs vives restent
            modifier = Modifier
                .size(110.dp)
                .graphicsLayer {
                    // Offscreen compositing draws the logo into its own buffer first, so the
                    // Multiply blend is applied once, when that buffer is drawn over the
                    // watermark.
                    compositingStrategy = CompositingStrategy.Offscreen
                    blendMode = BlendMode.Multiply
                },
            contentScale = ContentScale.Fit
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Nom de l'app
        Text(
            text = "FLORES",
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            color = VertFlores,
            letterSpacing = 8.sp
        )

        Spacer(modifier = Modifier.height(6.dp))

        // Ligne dorée décorative espacée
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Two 20 dp gold rules on either side of the caption, drawn at 60% opacity so they
            // look lighter than the caption text.
            HorizontalDivider(modifier = Modifier.width(20.dp), color = DoréFlores.copy(alpha = 0.6f), thickness = 0.8.dp)
            Text("  CALCUL FLORAL  ", fontSize = 11.sp, color = DoréFlores, letterSpacing = 3.sp, fontWeight = FontWeight.Medium)
            HorizontalDivider(modifier = Modifier.width(20.dp), color = DoréFlores.copy(alpha = 0.6f), thickness = 0.8.dp)
        }

        Spacer(modifier = Modifier.height(40.dp))

        // ── Carte de connexion ──
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 6.dp)
        ) {
            Column(modifier = Modifier.padding(24.dp)) {

                // Champ identifiant
                Text("Identifiant", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(8.dp))
                // Every keystroke goes straight into username with no length or character limit;
                // the only check is the blank test in doLogin.
                OutlinedTextField(
                    value = username,
                    onValueChange = { username = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text("Votre identifiant") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                    shape = RoundedCornerShape(10.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = VertFlores,
                        unfocusedBorderColor = GrisBd
                    ),
                    singleLine = true
                )

                Spacer(modifier = Modifier.height(20.dp))

                // ── Indicateur PIN — 4 cases visuelles ──
                Text("Code PIN", color = Color.Gray, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.height(10.dp))

                // Tapping anywhere across the full width focuses the hidden PIN field, which opens
                // the numeric keyboard. The drawn boxes and that field share this Box and are both
                // centred in it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { pinFocusRequester.requestFocus() },
                    contentAlignment = Alignment.Center
                ) {
                    // Les 4 cases visuelles
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each box's state comes only from the PIN length. With pin "12", boxes 0
                        // and 1 show a dot, box 2 is active with a 2 dp green border, and box 3 is
                        // plain. With all four digits entered, no box is active.
                        repeat(4) { index ->
                            val isFilled = pin.length > index
                            val isActive = pin.length == index
                            Box(
                                modifier = Modifier
                                    .size(58.dp)
                                    .border(
                                        width = if (isActive) 2.dp else 1.dp,
                                        color = if (isActive) VertFlores else GrisBd,
                                        shape = RoundedCornerShape(12.dp)
                                    )
                                    .background(
                                        color = Color(0xFFf7f9f5),
                                        shape = RoundedCornerShape(12.dp)
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                if (isFilled) {
                                    // Point solide comme un vrai clavier PIN
                                    Text(
                                        text = "•",
                                        fontSize = 30.sp,
                                        color = VertFlores,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        }
                    }

                    // TextField invisible mais focusable = contrôle le clavier numérique
                    BasicTextField(
                        value = pin,
                        onValueChange = { newVal ->
                            if (newVal.length <= 4 && newVal.all { it.isDigit() }) {
                                // Reached only when the whole new value is at most four characters
                                // and every character is a digit. Anything else is discarded, so
                                // pasting "12a" or "12345" leaves the PIN as it was. Char.isDigit
                                // also accepts non-ASCII decimal digits.
                                pin = newVal
                                // Connexion automatique dès le 4ème chiffre
                                if (newVal.length == 4 && !loading) {
                                    // The pin state is already set to the four digits here, so the
                                    // launched doLogin passes its length check and sends them
                                    // without a button press. While a request is pending none
                                    // starts, as the button is disabled then too.
                                    scope.launch { doLogin() }
                                }
                            }
                        },
                        modifier = Modifier
                            .size(1.dp) // invisible
                            .alpha(0f)
                            .focusRequester(pinFocusRequester),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                }
            }
        }

        // Message d'erreur
        if (erreur.isNotEmpty()) {
            // Shown below the card and centred, for both validation errors and server or network
            // errors.
            Text(
                text = erreur,
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp,
                modifier = Modifier.padding(top = 14.dp),
                textAlign = TextAlign.Center
            )
        }

        Spacer(modifier = Modifier.height(28.dp))

        // Bouton connexion
        Button(
            onClick = { scope.launch { doLogin() } },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(containerColor = VertFlores),
            enabled = !loading
        ) {
            // The label switches to the in-progress text while loading. The button also runs
            // doLogin with fewer than four digits, and in that case only the validation message
            // appears.
            Text(
                if (loading) "Connexion..." else "Se connecter",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 1.sp
            )
        }

        Spacer(modifier = Modifier.height(28.dp))

        Text(
            "Calculs précis. Créations inspirées.",
            color = DoréFlores.copy(alpha = 0.7f),
            fontSize = 12.sp,
            fontStyle = FontStyle.Italic
        )

        // The bottom space lets the tagline scroll clear of the screen edge.
        Spacer(modifier = Modifier.height(32.dp))
    }
    } // fin Box racine
}
