/*
 * Holds the code form's input, one busy flag each for verify and resend, and the events sent back
 * to the screen.
 */
package com.evradex.wc.presentation.screens.auth

data class VerifyEmailState(
    val code: String = "",
    val isVerifying: Boolean = false,
    val isResending: Boolean = false,
)

sealed interface VerifyEmailUiEvent {
    /**
     * role is the value Main stores and then passes to HomeScreen.
     */
    data class NavigateToHome(val role: String) : VerifyEmailUiEvent
    data class ShowSnackbar(val message: String) : VerifyEmailUiEvent
}
