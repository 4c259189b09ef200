/*
 * Click handler that passes its fixed percentage to the onRemiseChange callback.
 */
package nc.chrystel.flores.ui.calc

class RemiseSelectAction(
    private val onRemiseChange: (Int) -> Unit,
    private val pct: Int,
) : () -> Unit {
    override fun invoke(): Unit = onRemiseChange(pct)
}
