/*
 * Opens on the calculator screen when a token is stored and on the login screen otherwise, then
 * switches between the two with callbacks: a successful login shows the calculator, and
 * disconnecting returns to login. Both screens share one PrefsManager instance.
 */
package nc.chrystel.flores

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import nc.chrystel.flores.data.PrefsManager
import nc.chrystel.flores.ui.calc.CalcScreen
import nc.chrystel.flores.ui.login.LoginScreen
import nc.chrystel.flores.ui.theme.FloresCalculateurTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PrefsManager(this)

        enableEdgeToEdge()
        setContent {
            FloresCalculateurTheme {
                var screen by remember {
                    // The token is checked only when this state is first remembered, so later
                    // changes to prefs do not switch the screen by themselves.
                    mutableStateOf(if (prefs.token != null) "calc" else "login")
                }
                when (screen) {
                    "login" -> LoginScreen(
                        prefs = prefs,
                        onLoginSuccess = { screen = "calc" }
                    )
                    "calc" -> CalcScreen(
                        prefsManager = prefs,
                        onDeconnexion = { screen = "login" }
                    )
                }
            }
        }
    }
}
