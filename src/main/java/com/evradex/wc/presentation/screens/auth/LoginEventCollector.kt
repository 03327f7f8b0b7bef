/*
 * Serves as the collector of a login UI event flow and maps each event variant to a side effect.
 * Two variants pass the email to a navigation callback, and one shows its message in a snackbar.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [LoginUiEvent]s and forwards them to navigation callbacks or snackbars.
 */
internal class LoginEventCollector(
    private val snackbarHostState: SnackbarHostState,
    private val onLoginOtp: (String) -> Unit,
    private val onVerifyEmail: (String) -> Unit,
) : FlowCollector<LoginUiEvent> {
    override suspend fun emit(value: LoginUiEvent) {
        // showSnackbar suspends until the snackbar is dismissed or times out, so the next event is
        // not handled until then.
        when (value) {
            is LoginUiEvent.NavigateToLoginOtp -> onLoginOtp(value.email)
            is LoginUiEvent.ShowEmailVerificationRequired -> onVerifyEmail(value.email)
            is LoginUiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(value.message)
        }
    }
}
