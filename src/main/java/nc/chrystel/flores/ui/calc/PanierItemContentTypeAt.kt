/*
 * Turns a per-item content-type function into a lookup by index over items.
 */
package nc.chrystel.flores.ui.calc

class PanierItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
