/*
 * Shows a discount percentage as button text, with zero shown as "Aucune".
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class RemisePercentLabel(
    private val pct: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only the 10% option is bold; for example, pct 5 shows "5%" at normal weight.
        Text(
            text = if (pct == 0) "Aucune" else "$pct%",
            fontSize = 13.sp,
            fontWeight = if (pct == 10) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
