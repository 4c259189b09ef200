/*
 * Renders one lazy-grid cell for a product group. It splits the group's (product, group name)
 * pairs into a product list for ProduitCardGroupe and a click action built from the view model and
 * the shared alert and dialog states.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import nc.chrystel.flores.model.Produit

class CalcGridGroupItem(
    private val items: List<List<Pair<Produit, String>>>,
    private val vm: CalcViewModel,
    private val showFaconAlert: MutableState<Boolean>,
    private val produitDialog: MutableState<Pair<List<Produit>, String>?>,
) {
    // One grid cell per product group; the group name is taken from its first entry.
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val pairs = items[index]
        // first() throws on an empty inner list, so each group must hold at least one pair.
        val groupe = pairs.first().second
        val produits = pairs.map { it.first }
        // The remember keys rebuild the action only when vm, the group name or the pairs change.
        val cardAction = remember(vm, groupe, pairs) {
            GroupeClickAction(vm, groupe, pairs, showFaconAlert, produitDialog)
        }
        ProduitCardGroupe(produits, cardAction)
    }
}
