package nc.chrystel.flores.ui.calc

/**
 * Always null, the default content type: every grid cell shares one.
 */
internal object GridItemNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
