/*
 * Shows the code form for one e-mail address and passes verify and resend to the view model. That
 * is the plain VerifyEmailViewModel or the LoginOtpViewModel the caller supplies. The view model's
 * events either report the signed-in role upward through onNavigateToHome or show a snackbar.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel

/** Asks for the code e-mailed to [email]; the login-code step shows it over a [LoginOtpViewModel]. */
@Composable
fun VerifyEmailScreen(
    email: String,
    onNavigateToHome: (role: String) -> Unit,
    title: String = "Verify your e-mail",
    viewModel: VerifyEmailViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Collection is tied to this view model instance and restarts only if a different one is
    // passed.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is VerifyEmailUiEvent.NavigateToHome -> onNavigateToHome(event.role)
                is VerifyEmailUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }
    AuthForm(title, snackbarHostState) {
        Text("Enter the 6-digit code sent to $email")
        // Every edit goes to onCodeChange, and the field shows only what the state then holds.
        OutlinedTextField(state.code, viewModel::onCodeChange, label = { Text("Code") }, singleLine = true)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Verify and resend have separate busy flags, so each button stays usable while the
            // other's request runs.
            Button(onClick = { viewModel.verify(email) }, enabled = !state.isVerifying) { Text("Verify") }
            TextButton(onClick = { viewModel.resend(email) }, enabled = !state.isResending) { Text("Resend") }
        }
    }
}
