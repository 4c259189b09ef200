/*
 * Click handler that writes its fixed fraction into the shared state, so Compose redraws whatever
 * reads it.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.runtime.MutableState

class SetFractionAction(
    private val f: Int,
    private val fractionState: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        fractionState.value = f
    }
}
