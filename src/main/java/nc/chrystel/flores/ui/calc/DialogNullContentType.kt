package nc.chrystel.flores.ui.calc

/**
 * Returns null for every item of any type: the default content type, which all items share.
 */
object DialogNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
