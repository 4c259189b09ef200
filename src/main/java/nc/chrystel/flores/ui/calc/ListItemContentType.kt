/*
 * Turns a list index into a content type by passing the matching cell to contentType.
 */
package nc.chrystel.flores.ui.calc

internal class ListItemContentType(
    private val cellsList: List<Any>,
    private val contentType: (Any) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(cellsList[index])
}
