/*
 * Draws one tappable product card for a group of products sharing a name: the name of the first
 * product, then each product's size (when it has one) and its price. The caller supplies the group
 * and the click action. produits must be non-empty, because the title is read from its first
 * element.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import nc.chrystel.flores.model.Produit
import nc.chrystel.flores.ui.Espacement
import nc.chrystel.flores.ui.Formes
import nc.chrystel.flores.ui.GrisSauge
import nc.chrystel.flores.ui.MarronFlores
import nc.chrystel.flores.ui.Typo
import nc.chrystel.flores.ui.VertFlores

/**
 * The card of one group of products of the same name: the name, then each size with its price.
 */
@Composable
fun ProduitCardGroupe(produits: List<Produit>, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = Formes.Carte,
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = Espacement.OmbreCarte),
    ) {
        Column(Modifier.padding(Espacement.PaddingCarte)) {
            // first() throws on an empty list. The groups built by groupBy in CalcScreen are never
            // empty.
            Text(produits.first().nom, color = MarronFlores, fontSize = Typo.NomProduit, fontWeight = FontWeight.SemiBold)
            produits.forEach { p ->
                p.taille?.let { Text(it, color = GrisSauge, fontSize = Typo.TailleHint) }
                Text(prix(p.prix), color = VertFlores, fontSize = Typo.PrixProduit, fontWeight = FontWeight.Bold)
            }
        }
    }
}
