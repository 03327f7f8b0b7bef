/*
 * Draws the login form and sends input to LoginViewModel as actions, reading everything it shows
 * from the view model's state. One-off results arrive on uiEvent and are passed to
 * LoginEventCollector, together with the snackbar host and the two navigation callbacks. AuthForm
 * is the shared frame that VerifyEmailScreen also uses.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.compose.foundation.layout.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LoginScreen(
    onLoginOtp: (String) -> Unit,
    onVerifyEmail: (String) -> Unit,
    viewModel: LoginViewModel = koinViewModel(),
) {
    // This is kept as a State object instead of being unwrapped, so EnterLoginKeyHandler gets
    // something whose value it can read when a key arrives.
    val state = viewModel.state.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the view model, so collection starts once and restarts only if another view model
    // is passed. It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.uiEvent.collect(LoginEventCollector(snackbarHostState, onLoginOtp, onVerifyEmail))
    }
    // The key handler sits on the whole column, so key events from either text field can reach it.
    AuthForm("Log in", snackbarHostState, Modifier.onKeyEvent(EnterLoginKeyHandler(viewModel, state))) {
        OutlinedTextField(
            value = state.value.email,
            onValueChange = { viewModel.onAction(LoginAction.OnEmailChange(it)) },
            label = { Text("E-mail") },
            singleLine = true,
        )
        OutlinedTextField(
            value = state.value.password,
            onValueChange = { viewModel.onAction(LoginAction.OnPasswordChange(it)) },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        // The button is disabled while a request runs, and login also ignores calls then, so a
        // second request cannot start either way.
        Button(onClick = { viewModel.onAction(LoginAction.OnLoginClick) }, enabled = !state.value.isLoading) {
            Text("Log in")
        }
    }
}

/** The layout the sign-in screens share: a title over a centred column, with a snackbar host. */
@Composable
internal fun AuthForm(
    title: String,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The Scaffold padding is applied inside the caller's modifier, so a handler passed in wraps
    // the entire padded column.
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            modifier = modifier.padding(padding).fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        ) {
            Text(title, style = MaterialTheme.typography.headlineMedium)
            content()
        }
    }
}
