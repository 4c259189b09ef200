package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nc.chrystel.flores.ui.VertFlores

/**
 * Every lambda here reads no outside state, so one shared instance of each serves all callers and
 * recompositions. Text that must vary per call cannot live here, since every caller would show the
 * same value.
 */
internal object `ComposableSingletons$CalcScreenKt` {
  /**
   * The contentDescription gives screen readers a label, because this icon shows no text of its
   * own.
   */
  internal val `lambda$_1446151271`: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Outlined.ExitToApp,
        contentDescription ="Déconnexion", modifier =Modifier.size( 20.dp), tint = Color.White.copy(
        alpha = 0.9f))
  }

  /**
   * The colour is a fixed ARGB value with an 0xFF alpha byte, so it is fully opaque and stays the
   * same under every theme.
   */
  internal val `lambda$1062720217`: @Composable () -> Unit = {
    Text(text =
        "Mode hors-ligne — catalogue du dernier chargement", modifier =
        Modifier.padding(horizontal = 16.dp, vertical = 6.dp), color = Color(
        0xFF856404), fontSize = 12.sp)
  }

  internal val `lambda$_12613869`: @Composable RowScope.() -> Unit = {
    Text(text ="OK")
  }

  internal val `lambda$364367655`: @Composable () -> Unit = {
    Text(text ="Façon obligatoire", color = MaterialTheme.colorScheme.error, fontWeight =
        FontWeight.Bold)
  }

  internal val `lambda$_1539092440`: @Composable () -> Unit = {
    Text(text ="Ajoutez d'abord une Façon à la composition avant d'ajouter un autre produit.")
  }

  internal val `lambda$1587305489`: @Composable RowScope.() -> Unit = {
    Text(text ="Vider la composition")
  }

  internal val `lambda$488523149`: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val `lambda$_100844931`: @Composable () -> Unit = {
    Text(text ="Retirer la Façon ?", color = MaterialTheme.colorScheme.error, fontWeight =
        FontWeight.Bold)
  }

  /**
   * The body text matches the title above it: removing the Façon empties the whole composition,
   * not just that line.
   */
  internal val `lambda$184290972`: @Composable () -> Unit = {
    Text(text =
        "La Façon est obligatoire. La retirer videra toute la composition.")
  }

  internal val `lambda$2146706170`: @Composable RowScope.() -> Unit = {
    Text(text ="Valider")
  }

  internal val `lambda$_1856979714`: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val `lambda$_646269426`: @Composable () -> Unit = {
    Text(text ="Valider la composition ?", fontWeight = FontWeight.Bold)
  }

  /**
   * This is the Unicode minus sign, not an ASCII hyphen. The 16.sp size here differs from the
   * 14.sp stepper further down.
   */
  internal val `lambda$_1355151742`: @Composable RowScope.() -> Unit = {
    Text(text = "−", fontSize = 16.sp)
  }

  internal val `lambda$1789591595`: @Composable RowScope.() -> Unit = {
    Text(text = "+", fontSize = 16.sp)
  }

  internal val `lambda$_1451534101`: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val `lambda$_1246061139`: @Composable RowScope.() -> Unit = {
    Text(text ="Ajouter")
  }

  internal val `lambda$1538320271`: @Composable RowScope.() -> Unit = {
    Text(text ="Récap", color =
        VertFlores)
  }

  internal val `lambda$626857990`: @Composable RowScope.() -> Unit = {
    Text(text ="Valider", color =
        VertFlores, fontWeight = FontWeight.Bold)
  }

  internal val `lambda$1628163787`: @Composable RowScope.() -> Unit = {
    Text(text = "−", fontSize = 14.sp)
  }

  internal val `lambda$_38051454`: @Composable RowScope.() -> Unit = {
    Text(text = "+", fontSize = 14.sp)
  }

  internal val `lambda$953680534`: @Composable RowScope.() -> Unit = {
    Text(text = "×", color = Color.Gray, fontSize = 16.sp)
  }

  internal val `lambda$_1833992106`: @Composable RowScope.() -> Unit = {
    Text(text ="Fermer")
  }

  internal val `lambda$1142754712`: @Composable RowScope.() -> Unit = {
    Text(text ="Partager")
  }
}
