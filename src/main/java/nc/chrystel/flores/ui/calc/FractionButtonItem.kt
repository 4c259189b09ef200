/*
 * Draws one pill-shaped fraction choice in a lazy list. Each entry of items is an index into
 * FRACS, so one position gives both a fraction value for the state and a label for display. A
 * button looks selected when the shared fractionState equals its value, and a click writes that
 * value through SetFractionAction.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import nc.chrystel.flores.ui.Formes
import nc.chrystel.flores.ui.GrisBd
import nc.chrystel.flores.ui.VertFlores

class FractionButtonItem(
    private val items: List<Int>,
    private val fractionState: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // fi is a position in FRACS, not the fraction itself; FractionLabelText uses the same
        // index to pick the label.
        val fi = items[i]
        val f = FRACS[fi]
        // Selection is by value, so any button whose FRACS value equals the stored one is
        // highlighted.
        val sel = fractionState.value == f
        // The click action is keyed only on f, so fractionState is captured when it is first
        // created.
        OutlinedButton(
            onClick = remember(f) { SetFractionAction(f, fractionState) },
            modifier = Modifier.height(34.dp),
            enabled = true,
            shape = Formes.Pill,
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = if (sel) VertFlores else Color.Transparent,
                contentColor = if (sel) Color.White else VertFlores,
            ),
            border = BorderStroke(1.dp, if (sel) VertFlores else GrisBd),
            contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
            content = { FractionLabelText(fi)(this) },
        )
    }
}
