/*
 * Compose screen for a signed-in user: a full-size column, centred both ways with 12 dp between
 * children, that shows the role it is given and a button wired straight to onOpenGlobalSettings.
 * It keeps no state of its own, so the caller supplies the role text and decides what the button's
 * callback does.
 */
package com.evradex.wc.presentation.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HomeScreen(role: String, onOpenGlobalSettings: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
    ) {
        Text("Signed in as $role", style = MaterialTheme.typography.headlineMedium)
        Button(onClick = onOpenGlobalSettings) { Text("Global settings") }
    }
}
