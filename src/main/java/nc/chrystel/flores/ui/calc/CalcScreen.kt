/*
 * Draws the sales calculator: a header, a row of category chips, a grid of product cards for the
 * active category and, once the cart has lines, a composition panel with quantity steppers, a
 * discount picker and totals. Cart contents, catalogue and network calls live in CalcViewModel,
 * while the screen keeps only dialog flags and the discount percentage in remembered state. The
 * discount and discounted total are recomputed on every recomposition. produitDialog is handed to
 * the grid item builder together with showFaconAlert, and a non-null value opens the add dialog,
 * whose confirm calls ajouterAuPanier. Four more dialogs follow the Scaffold, each shown by its
 * own flag.
 */
package nc.chrystel.flores.ui.calc

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import nc.chrystel.flores.data.PrefsManager
import nc.chrystel.flores.model.Categorie
import nc.chrystel.flores.model.LignePanier
import nc.chrystel.flores.model.Produit
import nc.chrystel.flores.ui.Espacement
import nc.chrystel.flores.ui.Formes
import nc.chrystel.flores.ui.GrisSauge
import nc.chrystel.flores.ui.IvoireFlores
import nc.chrystel.flores.ui.MarronFlores
import nc.chrystel.flores.ui.Tailles
import nc.chrystel.flores.ui.Typo
import nc.chrystel.flores.ui.VertFlores

// ─── CALCULATEUR ──────────────────────────────────────────────────────────────

/** Fraction divisors a product is sold by, and their labels, at the same positions. */
val FRACS = listOf(1, 2, 3, 4, 5, 10)
/**
 * The label for a divisor sits at the same index as that divisor in FRACS, so FRACS.indexOf(d)
 * picks it out. For example, 3 is at index 2, which gives "1/3".
 */
val FRAC_LABELS = listOf("Entier", "1/2", "1/3", "1/4", "1/5", "1/10")

/**
 * Discount percentages offered as chips. Each value also serves as its own LazyRow key, so the
 * values must stay distinct.
 */
private val REMISES = listOf(0, 5, 10, 15, 20)

/**
 * Amounts are whole francs, so no decimals are formatted: 2670 becomes "2670 F".
 */
internal fun prix(montant: Int) = "$montant F"

/**
 * A fraction of 1 (or anything lower) shows the name alone. Otherwise the divisor's label is
 * appended, so a line with fraction 3 reads "name (1/3)".
 */
private fun libelle(ligne: LignePanier) =
    if (ligne.fraction <= 1) ligne.nom else "${ligne.nom} (${FRAC_LABELS[FRACS.indexOf(ligne.fraction)]})"

@Composable
fun CalcScreen(prefsManager: PrefsManager, onDeconnexion: () -> Unit) {
    val vm: CalcViewModel = viewModel()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarState = remember { SnackbarHostState() }
    // Kept as a MutableState object rather than a delegated var so that it can be passed into the
    // grid item builder, which can then read and write it.
    val showFaconAlert = remember { mutableStateOf(false) }
    // The open add dialog's content: the products of one name group plus their category name. Null
    // means the dialog is closed.
    val produitDialog = remember { mutableStateOf<Pair<List<Produit>, String>?>(null) }
    var retirerFacon by remember { mutableStateOf(false) }
    var showRecap by remember { mutableStateOf(false) }
    var showValider by remember { mutableStateOf(false) }
    // Selected discount percentage, always one of REMISES. It is local to the screen and is passed
    // to the view model only on validation.
    var remisePct by remember { mutableIntStateOf(0) }

    // Keyed on vm, so the catalogue load runs when the screen enters composition and does not run
    // again on ordinary recompositions.
    LaunchedEffect(vm) { vm.chargerCatalogue() }

    // Integer arithmetic truncates the discount toward zero. For example, 8000 × 10 / 100 = 800,
    // but 1335 × 5 / 100 = 66, not 66.75.
    val montantRemise = vm.totalTTC * remisePct / 100
    val totalRemise = vm.totalTTC - montantRemise

    Scaffold(snackbarHost = { SnackbarHost(snackbarState) }, containerColor = IvoireFlores) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // ── Header ──
            Row(
                Modifier.fillMaxWidth().background(VertFlores)
                    .padding(horizontal = Espacement.PaddingHeaderH, vertical = Espacement.PaddingHeaderV),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text("FLORES", color = Color.White, fontSize = Typo.TitreBrand, fontWeight = FontWeight.Bold, letterSpacing = Typo.EspacementBrand)
                    // The user-name line is omitted entirely when no name is stored.
                    prefsManager.nom?.let { Text(it, color = Color.White.copy(alpha = 0.8f), fontSize = Typo.NomUtilisateur) }
                }
                IconButton(
                    onClick = { vm.deconnecter(prefsManager.token.orEmpty(), prefsManager, onDeconnexion) },
                    modifier = Modifier.size(Tailles.BoutonHeader),
                    content = CalcTextes.IconeDeconnexion
                )
            }
            // Shown when the catalogue came from the local cache instead of the server.
            if (vm.depuisCache) Surface(Modifier.fillMaxWidth(), color = Color(0xFFFFF3CD), content = CalcTextes.BandeauHorsLigne)
            if (vm.isLoading) LinearProgressIndicator(Modifier.fillMaxWidth(), color = VertFlores)
            vm.error?.let { Text(it, Modifier.padding(Espacement.PaddingEcran), color = MaterialTheme.colorScheme.error) }

            // ── Catégories ──
            val categoriesLocales = vm.catalogue
            // Built once per composition and invoked for each chip index. It receives the same
            // list the LazyRow counts, so indices line up.
            val chip = CategoryItemContent(categoriesLocales, vm)
            LazyRow(
                contentPadding = PaddingValues(horizontal = Espacement.PaddingEcran, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(Espacement.EspacementChips)
            ) {
                // Category ids give stable keys, so chips keep their identity when the catalogue
                // reloads. All chips share the null content type.
                items(
                    categoriesLocales.size,
                    key = ListItemKey(categoriesLocales) { (it as Categorie).id },
                    contentType = ListItemContentType(categoriesLocales, ListItemNullContentType)
                ) { i -> with(chip) { invoke(i) } }
            }

            // ── Produits : une carte par groupe de même nom, avec le nom de sa catégorie ──
            val groupes = remember(categoriesLocales, vm.catActive) {
                // Only the active category survives the filter, so an unknown catActive yields an
                // empty grid. groupBy keeps first-seen order and never yields an empty group. For
                // example, products A(S), A(M) and B give two cards: [A(S), A(M)] and [B], each
                // product paired with the category name.
                categoriesLocales.filter { it.id == vm.catActive }.flatMap { cat ->
                    cat.produits.groupBy { it.nom }.values.map { groupe -> groupe.map { it to cat.nom } }
                }
            }
            // The card builder receives both dialog states, so a tap can either raise the
            // mandatory-Façon alert or fill produitDialog.
            val carte = CalcGridGroupItem(groupes, vm, showFaconAlert, produitDialog)
            LazyVerticalGrid(
                columns = GridCells.Adaptive(150.dp),
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = Espacement.PaddingEcran),
                horizontalArrangement = Arrangement.spacedBy(Espacement.EspacementGrille),
                verticalArrangement = Arrangement.spacedBy(Espacement.EspacementGrille)
            ) {
                // A group is keyed by its first product's id. first() always has an element
                // because every group from groupBy is non-empty.
                items(
                    groupes.size,
                    key = GridItemKey(groupes) { (((it as List<*>).first() as Pair<*, *>).first as Produit).id },
                    contentType = GridItemContentType(groupes, GridItemNullContentType)
                ) { i -> carte(this, i) }
            }

            // ── Composition ──
            if (vm.panier.isNotEmpty()) Surface(color = Color.White, shadowElevation = Espacement.OmbreCarte) {
                Column(Modifier.padding(horizontal = Espacement.PaddingEcran, vertical = 8.dp)) {
                    // nbArticles, not panier.size, is shown here. The test adding two lines with
                    // quantities 1 and 2 expects "3 article(s)".
                    Text("COMPOSITION · ${vm.nbArticles} article(s)", color = GrisSauge, fontSize = Typo.LabelSection, fontWeight = FontWeight.SemiBold)
                    // The rows are a plain forEach rather than a lazy list, so every line
                    // composes. Capping the height at 150.dp keeps a long cart from pushing the
                    // totals and buttons off screen.
                    Column(Modifier.heightIn(max = 150.dp).verticalScroll(rememberScrollState())) {
                        vm.panier.forEach { ligne ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(libelle(ligne), Modifier.weight(1f), color = MarronFlores)
                                // Steps the quantity by −1. The test with a single Façon shows the
                                // article count unchanged afterwards, so the quantity does not
                                // drop below 1 here.
                                OutlinedButton(
                                    onClick = { vm.changerQty(ligne.id, -1) }, Modifier.size(Tailles.BoutonQtyPanier),
                                    contentPadding = PaddingValues(0.dp), content = CalcTextes.MoinsPanier
                                )
                                Text("${ligne.quantite}", Modifier.padding(horizontal = 8.dp))
                                OutlinedButton(
                                    onClick = { vm.changerQty(ligne.id, 1) }, Modifier.size(Tailles.BoutonQtyPanier),
                                    contentPadding = PaddingValues(0.dp), content = CalcTextes.PlusPanier
                                )
                                Text(prix(ligne.total), Modifier.padding(start = 8.dp), fontWeight = FontWeight.SemiBold)
                                // A Façon line cannot be removed alone. It opens the confirmation
                                // that empties the whole cart, while any other line is deleted
                                // directly. The comparison uses the category name "Facon" without
                                // the cedilla, which is the chip label the tests click.
                                TextButton(
                                    onClick = { if (ligne.categorieNom == "Facon") retirerFacon = true else vm.supprimerLigne(ligne.id) },
                                    content = CalcTextes.BoutonRetirerLigne
                                )
                            }
                        }
                    }
                    // The builder receives the current percentage to mark the selected chip, plus
                    // a setter. Because remisePct is read here, picking a chip recomposes the
                    // totals below.
                    val remiseContent = PanierItemContent(REMISES, remisePct) { remisePct = it }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(Espacement.EspacementChips)) {
                        items(
                            REMISES.size,
                            key = PanierItemKeyAt({ it!! }, REMISES),
                            contentType = PanierItemContentTypeAt(PanierNullContentType, REMISES)
                        ) { i -> remiseContent(this, i) }
                    }
                    // The gross total, before the discount, straight from the view model.
                    Row { Text("Total brut", Modifier.weight(1f)); Text(prix(vm.totalTTC)) }
                    Row { Text("Remise $remisePct%", Modifier.weight(1f)); Text("− ${prix(montantRemise)}") }
                    Row {
                        Text("Total", Modifier.weight(1f), fontSize = Typo.Total, fontWeight = FontWeight.Bold)
                        Text(prix(totalRemise), color = VertFlores, fontSize = Typo.Total, fontWeight = FontWeight.Bold)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(onClick = { showRecap = true }, Modifier.weight(1f), shape = Formes.BoutonAction, content = CalcTextes.BoutonRecap)
                        OutlinedButton(onClick = { showValider = true }, Modifier.weight(1f), shape = Formes.BoutonAction, content = CalcTextes.BoutonValider)
                    }
                }
            }
        }
    }

    // ── Dialogues ──
    if (showFaconAlert.value) AlertDialog(
        onDismissRequest = { showFaconAlert.value = false },
        confirmButton = { TextButton(onClick = { showFaconAlert.value = false }, content = CalcTextes.BoutonOk) },
        title = CalcTextes.TitreFaconObligatoire,
        text = CalcTextes.MessageFaconObligatoire,
        shape = Formes.Dialog
    )

    // remember(dialog) resets the size choice, fraction and quantity every time a new group is
    // opened, so values do not leak from the previous product.
    produitDialog.value?.let { dialog ->
        val (produits, catNom) = dialog
        // Index into produits. It starts at the first size, and the chips below change it only
        // when the group has several sizes.
        var choix by remember(dialog) { mutableIntStateOf(0) }
        // Kept as a MutableIntState so that the fraction chips can write it. The start value 1 is
        // the divisor that libelle treats as a whole product.
        val fraction = remember(dialog) { mutableIntStateOf(1) }
        var quantite by remember(dialog) { mutableIntStateOf(1) }
        // Positions 0 to 5 into FRACS. They key the fraction chips, so the count passed to items
        // must match FRACS.size.
        val positions = FRACS.indices.toList()
        val fractionItem = FractionButtonItem(positions, fraction)
        // On confirm, the chosen size, fraction and quantity go to ajouterAuPanier, and the dialog
        // then closes by clearing produitDialog.
        AlertDialog(
            onDismissRequest = { produitDialog.value = null },
            confirmButton = {
                Button(
                    onClick = { vm.ajouterAuPanier(produits[choix], catNom, fraction.intValue, quantite); produitDialog.value = null },
                    colors = ButtonDefaults.buttonColors(containerColor = VertFlores),
                    content = CalcTextes.BoutonAjouter
                )
            },
            dismissButton = { TextButton(onClick = { produitDialog.value = null }, content = CalcTextes.BoutonAnnulerAjout) },
            title = { Text(produits.first().nom, fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Size chips appear only for groups with more than one product. A product
                    // without a size falls back to its name in the chip, as in "M · 2000 F".
                    if (produits.size > 1) Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(Espacement.EspacementChips)) {
                        produits.forEachIndexed { i, p ->
                            FilterChip(
                                selected = i == choix, onClick = { choix = i }, modifier = Modifier.heightIn(min = Tailles.BoutonTailleDialog),
                                label = { Text("${p.taille ?: p.nom} · ${prix(p.prix)}", fontSize = Typo.TexteChip) }
                            )
                        }
                    }
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(Espacement.EspacementChips)) {
                        items(
                            FRACS.size,
                            key = DialogItemKeyAt({ it!! }, positions),
                            contentType = DialogItemContentTypeAt(DialogNullContentType, positions)
                        ) { i -> fractionItem(this, i) }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The dialog quantity has a floor of 1, with no upper limit on "+".
                        OutlinedButton(
                            onClick = { quantite = maxOf(1, quantite - 1) }, Modifier.size(Tailles.BoutonQtyDialog),
                            contentPadding = PaddingValues(0.dp), content = CalcTextes.MoinsDialog
                        )
                        Text("$quantite", Modifier.padding(horizontal = 16.dp), fontSize = Typo.PrixProduit)
                        OutlinedButton(
                            onClick = { quantite++ }, Modifier.size(Tailles.BoutonQtyDialog),
                            contentPadding = PaddingValues(0.dp), content = CalcTextes.PlusDialog
                        )
                    }
                }
            },
            shape = Formes.Dialog
        )
    }

    // Confirming calls viderPanier, which removes every line, not only the Façon one. Dismissing
    // leaves the cart untouched.
    if (retirerFacon) AlertDialog(
        onDismissRequest = { retirerFacon = false },
        confirmButton = { TextButton(onClick = { vm.viderPanier(); retirerFacon = false }, content = CalcTextes.BoutonViderComposition) },
        dismissButton = { TextButton(onClick = { retirerFacon = false }, content = CalcTextes.BoutonAnnulerRetrait) },
        title = CalcTextes.TitreRetirerFacon,
        text = CalcTextes.MessageRetirerFacon,
        shape = Formes.Dialog
    )

    if (showRecap) {
        // Rebuilt from the live cart and discount on each recomposition while the dialog is open.
        // The last line uses append without a newline, so the text ends on "Total : …".
        val recap = buildString {
            vm.panier.forEach { appendLine("${it.quantite} × ${libelle(it)} : ${prix(it.total)}") }
            appendLine("Total brut : ${prix(vm.totalTTC)}")
            appendLine("Remise $remisePct% : − ${prix(montantRemise)}")
            append("Total : ${prix(totalRemise)}")
        }
        // Sharing sends the recap as plain text through the system chooser. The chooser has no
        // title, and the dialog stays open afterwards.
        AlertDialog(
            onDismissRequest = { showRecap = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val envoi = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, recap)
                        context.startActivity(Intent.createChooser(envoi, null))
                    },
                    content = CalcTextes.BoutonPartager
                )
            },
            dismissButton = { TextButton(onClick = { showRecap = false }, content = CalcTextes.BoutonFermerRecap) },
            title = { Text("Récap · ${vm.nbArticles} article(s)", fontSize = Typo.TitreRecap, fontWeight = FontWeight.Bold) },
            text = { Text(recap, Modifier.verticalScroll(rememberScrollState())) },
            shape = Formes.Dialog
        )
    }

    // The flag is cleared before the call, so the dialog closes at once. The discount and
    // discounted total are the values from this recomposition. The result callbacks launch the
    // snackbar messages in the screen's coroutine scope. The tests show that the cart is emptied
    // on success and kept on error.
    if (showValider) AlertDialog(
        onDismissRequest = { showValider = false },
        confirmButton = {
            TextButton(
                onClick = {
                    showValider = false
                    vm.validerComposition(
                        prefsManager.token.orEmpty(), remisePct, totalRemise,
                        onSuccess = { scope.launch { showCompositionValid(snackbarState) } },
                        onError = { scope.launch { showCompositionError(snackbarState) } }
                    )
                },
                content = CalcTextes.BoutonConfirmerValidation
            )
        },
        dismissButton = { TextButton(onClick = { showValider = false }, content = CalcTextes.BoutonAnnulerValidation) },
        title = CalcTextes.TitreValiderComposition,
        text = { Text("Total : ${prix(totalRemise)}") },
        shape = Formes.Dialog
    )
}
