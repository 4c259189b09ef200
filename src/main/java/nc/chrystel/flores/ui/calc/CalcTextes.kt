/*
 * Holds the fixed French labels, titles and icon of the calc screen as composable lambdas, so
 * callers can pass them straight into slot parameters instead of building the content inline. Each
 * value is created once, when the object is first used, and then reused on every recomposition.
 * Lambdas with a RowScope receiver fit button content slots. The plain ones fit dialog title and
 * text slots or header areas. Colours come from VertFlores, the Material error colour, or fixed
 * literals.
 */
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
import nc.chrystel.flores.ui.Espacement
import nc.chrystel.flores.ui.Tailles
import nc.chrystel.flores.ui.VertFlores

internal object CalcTextes {
  /**
   * The tint is a fixed white at 90% opacity rather than a theme colour, and the content
   * description gives screen readers a label for this icon.
   */
  internal val IconeDeconnexion: @Composable () -> Unit = {
    Icon(imageVector = Icons.AutoMirrored.Outlined.ExitToApp,
        contentDescription ="Déconnexion", modifier =Modifier.size(Tailles.IconeHeader), tint = Color.White.copy(
        alpha = 0.9f))
  }

  internal val BandeauHorsLigne: @Composable () -> Unit = {
    Text(text =
        "Mode hors-ligne — catalogue du dernier chargement", modifier =
        Modifier.padding(horizontal = Espacement.PaddingEcran, vertical = 6.dp), color = Color(
        0xFF856404), fontSize = 12.sp)
  }

  internal val BoutonOk: @Composable RowScope.() -> Unit = {
    Text(text ="OK")
  }

  /**
   * Reads MaterialTheme.colorScheme.error at composition time, so it follows the active theme;
   * TitreRetirerFacon uses the same styling.
   */
  internal val TitreFaconObligatoire: @Composable () -> Unit = {
    Text(text ="Façon obligatoire", color = MaterialTheme.colorScheme.error, fontWeight =
        FontWeight.Bold)
  }

  internal val MessageFaconObligatoire: @Composable () -> Unit = {
    Text(text ="Ajoutez d'abord une Façon à la composition avant d'ajouter un autre produit.")
  }

  internal val BoutonViderComposition: @Composable RowScope.() -> Unit = {
    Text(text ="Vider la composition")
  }

  /**
   * This has the same text as BoutonAnnulerValidation and BoutonAnnulerAjout, but each is its own
   * value, so editing one label leaves the others unchanged.
   */
  internal val BoutonAnnulerRetrait: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val TitreRetirerFacon: @Composable () -> Unit = {
    Text(text ="Retirer la Façon ?", color = MaterialTheme.colorScheme.error, fontWeight =
        FontWeight.Bold)
  }

  internal val MessageRetirerFacon: @Composable () -> Unit = {
    Text(text =
        "La Façon est obligatoire. La retirer videra toute la composition.")
  }

  internal val BoutonConfirmerValidation: @Composable RowScope.() -> Unit = {
    Text(text ="Valider")
  }

  internal val BoutonAnnulerValidation: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val TitreValiderComposition: @Composable () -> Unit = {
    Text(text ="Valider la composition ?", fontWeight = FontWeight.Bold)
  }

  /**
   * Uses the Unicode minus sign rather than a hyphen. This dialog pair is 16 sp, while MoinsPanier
   * and PlusPanier use 14 sp.
   */
  internal val MoinsDialog: @Composable RowScope.() -> Unit = {
    Text(text = "−", fontSize = 16.sp)
  }

  internal val PlusDialog: @Composable RowScope.() -> Unit = {
    Text(text = "+", fontSize = 16.sp)
  }

  internal val BoutonAnnulerAjout: @Composable RowScope.() -> Unit = {
    Text(text ="Annuler")
  }

  internal val BoutonAjouter: @Composable RowScope.() -> Unit = {
    Text(text ="Ajouter")
  }

  internal val BoutonRecap: @Composable RowScope.() -> Unit = {
    Text(text ="Récap", color =
        VertFlores)
  }

  /**
   * Bold and in VertFlores, unlike BoutonConfirmerValidation, which keeps the default button text
   * colour.
   */
  internal val BoutonValider: @Composable RowScope.() -> Unit = {
    Text(text ="Valider", color =
        VertFlores, fontWeight = FontWeight.Bold)
  }

  internal val MoinsPanier: @Composable RowScope.() -> Unit = {
    Text(text = "−", fontSize = 14.sp)
  }

  internal val PlusPanier: @Composable RowScope.() -> Unit = {
    Text(text = "+", fontSize = 14.sp)
  }

  internal val BoutonRetirerLigne: @Composable RowScope.() -> Unit = {
    Text(text = "×", color = Color.Gray, fontSize = 16.sp)
  }

  internal val BoutonFermerRecap: @Composable RowScope.() -> Unit = {
    Text(text ="Fermer")
  }

  internal val BoutonPartager: @Composable RowScope.() -> Unit = {
    Text(text ="Partager")
  }
}
