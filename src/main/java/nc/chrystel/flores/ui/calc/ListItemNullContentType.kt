package nc.chrystel.flores.ui.calc

/**
 * Always null, the default content type: every list item shares one.
 */
internal object ListItemNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
