package nc.chrystel.flores.ui.calc

/**
 * Always null; a null lazy-list key makes Compose key items by position.
 */
internal object ListItemNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
