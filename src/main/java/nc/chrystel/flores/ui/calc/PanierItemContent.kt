/*
 * Draws one discount button for a lazy list row: the row index selects a percentage from items,
 * and comparing it with remisePct picks filled green or outlined styling. The click handler comes
 * from RemiseSelectAction built with the callback and that percentage.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import nc.chrystel.flores.ui.Formes
import nc.chrystel.flores.ui.GrisBd
import nc.chrystel.flores.ui.VertFlores

/**
 * Content lambda d'un item "remise" dans un LazyListScope :
 * un bouton par pourcentage, mis en avant quand il correspond a la remise courante.
 */
internal class PanierItemContent(
    private val items: List<Int>,
    private val remisePct: Int,
    private val onRemiseChange: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the list lookup throws.
        val pct = items[index]
        // Exact match only: with remisePct 10, only the 10 button is filled; none is filled if the
        // current value is not listed.
        val selected = remisePct == pct
        OutlinedButton(
            modifier = Modifier.height(36.dp),
            shape = Formes.Pill,
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (selected) VertFlores else Color.Transparent,
                contentColor = if (selected) Color.White else VertFlores
            ),
            border = BorderStroke(1.dp, if (selected) VertFlores else GrisBd),
            onClick = remember(onRemiseChange, pct) { RemiseSelectAction(onRemiseChange, pct) }
        ) {
            // The label composable is called with the button's content scope as receiver.
            RemisePercentLabel(pct)(this)
        }
    }
}
