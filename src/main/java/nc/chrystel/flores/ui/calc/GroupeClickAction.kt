/*
 * Handles a tap on a product group by setting shared MutableState that the caller observes: either
 * the Facon alert flag or the product dialog contents.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.runtime.MutableState
import nc.chrystel.flores.model.Produit

internal class GroupeClickAction(
    private val vm: CalcViewModel,
    private val catNom: String,
    private val groupe: List<Pair<Produit, String>>,
    private val showFaconAlert: MutableState<Boolean>,
    private val produitDialog: MutableState<Pair<List<Produit>, String>?>
) : () -> Unit {
    override fun invoke() {
        val facon = vm.panier.any { it.categorieNom == "Facon" }
        // Outside the "Facon" category, the basket must already hold a "Facon" line
        when {
            catNom != "Facon" && !facon -> showFaconAlert.value = true
            else -> produitDialog.value = Pair(groupe.map { it.first }, catNom)
        }
    }
}
