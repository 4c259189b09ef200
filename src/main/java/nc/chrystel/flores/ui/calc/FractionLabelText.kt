/*
 * Shows the FRAC_LABELS entry at idx as small text, and takes a RowScope so it can serve as button
 * content.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

class FractionLabelText(
    private val idx: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = FRAC_LABELS[idx],
            fontSize = 12.sp,
        )
    }
}
