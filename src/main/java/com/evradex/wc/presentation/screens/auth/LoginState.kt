/*
 * Holds the login form's fields and busy flag, the actions the screen sends to LoginViewModel, and
 * the one-off events it gets back.
 */
package com.evradex.wc.presentation.screens.auth

data class LoginState(
    val email: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
)

sealed interface LoginAction {
    data class OnEmailChange(val email: String) : LoginAction
    data class OnPasswordChange(val password: String) : LoginAction
    data object OnLoginClick : LoginAction
}

/**
 * These events are sent once through a channel rather than kept in state, so a navigation or
 * snackbar is not repeated on recomposition.
 */
sealed interface LoginUiEvent {
    data class NavigateToLoginOtp(val email: String) : LoginUiEvent
    data class ShowEmailVerificationRequired(val email: String) : LoginUiEvent
    data class ShowSnackbar(val message: String) : LoginUiEvent
}
