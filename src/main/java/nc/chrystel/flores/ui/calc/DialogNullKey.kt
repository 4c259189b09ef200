package nc.chrystel.flores.ui.calc

/**
 * Returns null for every item of any type, wherever a nullable key function is expected.
 */
object DialogNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
