/*
 * Turns a list index into the key of the cell stored there.
 */
package nc.chrystel.flores.ui.calc

internal class ListItemKey(
    private val cellsList: List<Any>,
    private val key: (Any) -> Any
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(cellsList[index])
}
