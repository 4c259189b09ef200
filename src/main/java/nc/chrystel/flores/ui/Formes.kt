package nc.chrystel.flores.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// ─── Formes unique pour FloresApp ─────────────────────────────────────────────

object Formes {
    /** Cartes */
    val Carte        = RoundedCornerShape(12.dp)

    /** Dialogs */
    val Dialog       = RoundedCornerShape(16.dp)

    /** Chips */
    val Chip         = RoundedCornerShape(16.dp)

    /** Coins arrondis à 50 % */
    val Pill         = RoundedCornerShape(50)

    /** Boutons d'action */
    val BoutonAction = RoundedCornerShape(10.dp)

    /** Cercle */
    val Rond         = CircleShape
}
