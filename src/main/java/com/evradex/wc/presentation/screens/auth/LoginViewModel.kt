/*
 * Turns login form actions into state updates. On submit it runs LoginUseCase and reports the
 * outcome as a single event. Text changes only copy values into LoginState. login checks
 * isLoading, sends the request in viewModelScope, maps the result to navigation or a message, and
 * then clears isLoading.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evradex.wc.domain.usecase.auth.LoginUseCase
import com.evradex.wc.shared.util.AppResult
import com.evradex.wc.shared.util.ErrorMessages
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(LoginState())
    val state: StateFlow<LoginState> = _state.asStateFlow()

    /**
     * The channel is unbuffered, so send waits until the screen's collector takes the event.
     * receiveAsFlow hands each event to one collector only.
     */
    private val _uiEvent = Channel<LoginUiEvent>()
    val uiEvent: Flow<LoginUiEvent> = _uiEvent.receiveAsFlow()

    fun onAction(action: LoginAction) {
        when (action) {
            is LoginAction.OnEmailChange -> _state.update { it.copy(email = action.email) }
            is LoginAction.OnPasswordChange -> _state.update { it.copy(password = action.password) }
            LoginAction.OnLoginClick -> login()
        }
    }

    private fun login() {
        // A second click while a request is running does nothing.
        if (_state.value.isLoading) return
        // email and password are read through LoginState's component functions, which follow
        // declaration order: email, then password.
        val (email, password) = _state.value
        _state.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            when (val result = loginUseCase(email, password)) {
                is AppResult.Success -> _uiEvent.send(LoginUiEvent.NavigateToLoginOtp(email))
                is AppResult.Failure -> {
                    // The exception message is the raw response text from ApiService, and
                    // extractServerMessage turns it into display text.
                    val message = ErrorMessages.extractServerMessage(result.exception.message)
                    _uiEvent.send(
                        if (message.contains("not verified", ignoreCase = true)) {
                            LoginUiEvent.ShowEmailVerificationRequired(email)
                        } else {
                            LoginUiEvent.ShowSnackbar(message)
                        }
                    )
                }
                is AppResult.Loading -> Unit
            }
            // This runs after send returns, so the button re-enables only once the screen has
            // taken the event.
            _state.update { it.copy(isLoading = false) }
        }
    }
}
