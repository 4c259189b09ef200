package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanOf(
    private val cellsList: List<Any>,
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Gives the span for the cell at index p2. The grid scope p1 is passed through unchanged.
     */
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan =
        span(p1, cellsList[p2])
}
