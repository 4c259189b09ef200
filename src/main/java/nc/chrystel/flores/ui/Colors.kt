package nc.chrystel.flores.ui

import androidx.compose.ui.graphics.Color

// ─── Couleurs sémantiques spécifiques à FloresApp ──────────────────────────────

val VertFlores = Color(0xFF4A7C59)

/**
 * The leading FF is the alpha byte, so each colour here is fully opaque.
 */
val VertBg     = Color(0xFFF0F7F2)

/** Gris bordure */
val GrisBd     = Color(0xFFDDDDDD)

/** Marron terre */
val MarronFlores = Color(0xFF4A2512)

val DoréFlores = Color(0xFFC5A04A)

val GrisSauge  = Color(0xFF8A6B5A)

val IvoireFlores = Color(0xFFFAF8F5)
