package nc.chrystel.flores.ui.calc

/**
 * Always null; a null grid key makes Compose key cells by position.
 */
internal object GridItemNullKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
