/*
 * Wraps content in a light Material 3 colour scheme built from the app's named colours, with green
 * as primary, ivory surfaces and brown text. Every colour not listed keeps its Material default.
 */
package nc.chrystel.flores.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import nc.chrystel.flores.ui.DoréFlores
import nc.chrystel.flores.ui.GrisBd
import nc.chrystel.flores.ui.IvoireFlores
import nc.chrystel.flores.ui.MarronFlores
import nc.chrystel.flores.ui.VertBg
import nc.chrystel.flores.ui.VertFlores

/**
 * The app's MaterialTheme, in the colours of ui/Colors.kt.
 */
@Composable
fun FloresCalculateurTheme(content: @Composable () -> Unit) {
    // surfaceContainerHigh is the default container colour of Material 3 dialogs, so setting it to
    // ivory gives AlertDialogs the same background as the screen.
    MaterialTheme(
        colorScheme = lightColorScheme(
            primary = VertFlores,
            secondary = DoréFlores,
            secondaryContainer = VertBg,
            background = IvoireFlores,
            surface = IvoireFlores,
            surfaceContainerHigh = IvoireFlores,
            onBackground = MarronFlores,
            onSurface = MarronFlores,
            outline = GrisBd,
        ),
        content = content,
    )
}
