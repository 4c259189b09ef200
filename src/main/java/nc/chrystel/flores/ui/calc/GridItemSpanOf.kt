package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanOf(
    private val cellsList: List<Any>,
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Gives the span for the cell at index. The grid scope is passed through unchanged.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, cellsList[index])
}
