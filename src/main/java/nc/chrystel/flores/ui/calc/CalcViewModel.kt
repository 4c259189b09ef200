/*
 * Holds the state of a price-calculator screen as Compose-observable properties: a category
 * catalogue, the selected category, a cart and loading, error and offline flags. chargerCatalogue
 * fetches the catalogue from the API and saves it to a local cache, falling back to that cache
 * when the response fails or the call throws. The cart methods each replace panier with a new
 * list, so observers see every change. validerComposition sends the cart with the caller's
 * discount figures and empties the cart only on success, while deconnecter calls logout, ignores
 * any failure, then clears the stored preferences.
 */
package nc.chrystel.flores.ui.calc

import android.app.Application
import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nc.chrystel.flores.data.ApiClient
import nc.chrystel.flores.data.CatalogueCache
import nc.chrystel.flores.data.PrefsManager
import nc.chrystel.flores.model.Categorie
import nc.chrystel.flores.model.CompositionRequest
import nc.chrystel.flores.model.LigneCompositionRequest
import nc.chrystel.flores.model.LignePanier
import nc.chrystel.flores.model.Produit

class CalcViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Setters are private, so only this class's methods change the state and the UI only reads it.
     */
    var catalogue  by mutableStateOf<List<Categorie>>(emptyList())
        private set
    var catActive  by mutableStateOf<Int?>(null)
        private set
    var panier     by mutableStateOf<List<LignePanier>>(emptyList())
        private set
    var isLoading  by mutableStateOf(false)
        private set
    var error      by mutableStateOf<String?>(null)
        private set
    var depuisCache by mutableStateOf(false)   // indique si on utilise le cache offline
        private set

    fun chargerCatalogue() {
        viewModelScope.launch {
            // depuisCache is reset on every load, so a successful refresh clears a previous
            // offline indicator.
            isLoading = true; error = null; depuisCache = false
            val ctx = getApplication<Application>()
            try {
                val r = ApiClient.service.getCatalogue()
                if (r.isSuccessful) {
                    catalogue = r.body() ?: emptyList()
                    // The first category is chosen only when none is selected yet, so a reload
                    // keeps the user's current choice.
                    if (catActive == null && catalogue.isNotEmpty()) catActive = catalogue[0].id
                    // Sauvegarde comme catalogue en cache
                    withContext(Dispatchers.IO) { CatalogueCache.sauvegarder(ctx, catalogue) }
                } else {
                    // Tente le fallback
                    chargerDepuisCache(ctx)
                }
            } catch (_: Exception) {
                // Pas de réseau : bascule sur le cache
                chargerDepuisCache(ctx)
            }
            // Reached after both the success path and the cache fallback, because exceptions are
            // caught above.
            isLoading = false
        }
    }

    /**
     * When no cache exists, the current catalogue is left untouched and only the error message is
     * set.
     */
    private fun chargerDepuisCache(ctx: Context) {
        val cached = CatalogueCache.charger(ctx)
        if (cached != null) {
            catalogue   = cached
            if (catActive == null && catalogue.isNotEmpty()) catActive = catalogue[0].id
            depuisCache = true
        } else {
            error = "Pas de connexion et aucun cache disponible"
        }
    }

    fun selectionnerCat(id: Int) { catActive = id }

    fun ajouterAuPanier(produit: Produit, categorieNom: String, fraction: Int, quantite: Int) {
        // A fraction of one or less keeps the full price and avoids dividing by zero. Otherwise
        // the share is rounded to the nearest multiple of 5, so a price of 1000 with fraction 3
        // gives 333.33, then 66.67 / 5 rounded to 67, which times 5 is 335.
        val prixUnit = if (fraction <= 1) produit.prix
                       else (Math.round(produit.prix.toDouble()/fraction/5)*5).toInt()
        panier = panier + LignePanier(
            id         = System.currentTimeMillis() + panier.size,
            produitId  = produit.id,
            nom        = if (produit.taille != null) "${produit.nom} ${produit.taille}" else produit.nom,
            categorieNom = categorieNom,
            fraction   = fraction, quantite = quantite,
            prixBase = produit.prix, prixUnit = prixUnit
        )
    }

    fun changerQty(id: Long, delta: Int) {
        panier = panier.map {
            // Quantity never drops below 1, so a line at 1 with delta -1 stays at 1. Only
            // supprimerLigne removes a line, and an unknown id leaves the cart unchanged.
            if (it.id == id) it.copy(quantite = maxOf(1, it.quantite + delta)) else it
        }
    }

    fun supprimerLigne(id: Long) { panier = panier.filter { it.id != id } }
    fun viderPanier() { panier = emptyList() }

    fun validerComposition(
        token: String, remisePct: Int, totalRemise: Int,
        onSuccess: () -> Unit, onError: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                // total_brut is taken from the cart at send time, while the discount values come
                // from the caller as given.
                val req = CompositionRequest(
                    total_brut = totalTTC,
                    remise_pct = remisePct,
                    total_remise = totalRemise,
                    lignes     = panier.map {
                        LigneCompositionRequest(
                            nom = it.nom, fraction = it.fraction, quantite = it.quantite,
                            prix_unit = it.prixUnit, total = it.total
                        )
                    }
                )
                // The token is sent in the HTTP bearer scheme.
                val r = ApiClient.service.validerComposition("Bearer $token", req)
                // The cart is emptied before onSuccess runs, so the callback already sees an empty
                // cart and zero totals.
                if (r.isSuccessful) { viderPanier(); onSuccess() }
                else onError()
            } catch (_: Exception) { onError() }
        }
    }

    fun deconnecter(token: String, prefs: PrefsManager, onDone: () -> Unit) {
        viewModelScope.launch {
            // A failed logout call is swallowed, so the local session is still cleared and onDone
            // still runs when offline.
            try { ApiClient.service.logout("Bearer $token") } catch (_: Exception) {}
            prefs.clear()
            onDone()
        }
    }

    /**
     * Both totals are recomputed from panier on each read rather than stored.
     */
    val totalTTC get()   = panier.sumOf { it.total }
    val nbArticles get() = panier.sumOf { it.quantite }
}
