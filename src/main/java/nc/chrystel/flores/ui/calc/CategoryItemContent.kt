/*
 * Draws one category chip in a lazy list. It reads the category at the given index from the local
 * list and compares its id with the view model's active category. That comparison picks the chip's
 * colors, shadow, border and text weight. Tapping the chip passes its id to vm.selectionnerCat.
 */
package nc.chrystel.flores.ui.calc

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nc.chrystel.flores.model.Categorie
import nc.chrystel.flores.ui.Formes
import nc.chrystel.flores.ui.GrisSauge
import nc.chrystel.flores.ui.IvoireFlores
import nc.chrystel.flores.ui.VertFlores

internal class CategoryItemContent(
    private val categoriesLocales: List<Categorie>,
    private val vm: CalcViewModel
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // index must be within categoriesLocales, or the list lookup throws.
        val cat = categoriesLocales[index]
        val actif = cat.id == vm.catActive
        val formeCat = Formes.Chip
        val containerColor =
            if (actif) VertFlores else IvoireFlores
        val elevation = if (actif) 2.dp else 0.dp
        // Active chips are green with a 2 dp shadow and no border. Inactive ones are ivory and
        // flat, with a 1 dp border in the same chip shape.
        Surface(
            onClick = { vm.selectionnerCat(cat.id) },
            shape = formeCat,
            color = containerColor,
            shadowElevation = elevation,
            modifier = Modifier.then(
                if (actif) Modifier
                else Modifier.border(1.dp, Color(0xFFE2D8CE), formeCat)
            )
        ) {
            Text(
                text = cat.nom,
                color = if (actif) Color.White else GrisSauge,
                fontWeight = if (actif) FontWeight.SemiBold else FontWeight.Normal,
                fontSize = 12.sp,
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 9.dp)
            )
        }
    }
}
