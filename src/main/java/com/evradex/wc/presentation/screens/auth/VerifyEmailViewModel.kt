/*
 * Drives an email-verification screen. The typed code lives in a state flow. verify and resend
 * each launch a repository call and report the outcome as one-shot events through a channel. The
 * isVerifying and isResending flags act together as a guard, so only one of the two requests runs
 * at a time. Each flag is set before its launch and cleared after the outcome event is sent.
 * Subclasses can replace the network calls by overriding submitCode and resendCode.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.shared.util.AppResult
import com.evradex.wc.shared.util.ErrorMessages
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

open class VerifyEmailViewModel(
    private val authRepository: AuthRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(VerifyEmailState())
    val state: StateFlow<VerifyEmailState> = _state.asStateFlow()

    /**
     * Default capacity is rendezvous. send suspends until a collector receives, so each event goes
     * to one receiver and waits while nothing collects.
     */
    private val _uiEvent = Channel<VerifyEmailUiEvent>()
    val uiEvent: Flow<VerifyEmailUiEvent> = _uiEvent.receiveAsFlow()

    fun onCodeChange(code: String) {
        _state.update { it.copy(code = code) }
    }

    fun verify(email: String) {
        if (_state.value.isVerifying || _state.value.isResending) return
        val code = _state.value.code
        // Any length other than six, such as empty or five characters, returns with no request and
        // no feedback.
        if (code.length != 6) return

        _state.update { it.copy(isVerifying = true) }

        viewModelScope.launch {
            when (val result = submitCode(email, code)) {
                is AppResult.Success -> {
                    _uiEvent.send(
                        VerifyEmailUiEvent.NavigateToHome(
                            role = result.data.user.role,
                        )
                    )
                }
                is AppResult.Failure -> {
                    _uiEvent.send(
                        VerifyEmailUiEvent.ShowSnackbar(
                            ErrorMessages.extractServerMessage(result.exception.message),
                        )
                    )
                }
                is AppResult.Loading -> Unit
            }
            // Runs only after send returns. With the unbuffered channel, the flag stays set until
            // a collector has taken the event.
            _state.update { it.copy(isVerifying = false) }
        }
    }

    fun resend(email: String) {
        if (_state.value.isResending || _state.value.isVerifying) return
        _state.update { it.copy(isResending = true) }

        viewModelScope.launch {
            when (val result = resendCode(email)) {
                is AppResult.Success -> {
                    _uiEvent.send(
                        VerifyEmailUiEvent.ShowSnackbar("Verification code resent to $email")
                    )
                }
                is AppResult.Failure -> {
                    _uiEvent.send(
                        VerifyEmailUiEvent.ShowSnackbar(
                            ErrorMessages.extractServerMessage(result.exception.message),
                        )
                    )
                }
                is AppResult.Loading -> Unit
            }
            _state.update { it.copy(isResending = false) }
        }
    }

    /**
     * Open, so a subclass can return results without the repository.
     */
    protected open suspend fun submitCode(email: String, code: String) = authRepository.verifyEmail(email, code)

    protected open suspend fun resendCode(email: String) = authRepository.resendVerification(email)
}
