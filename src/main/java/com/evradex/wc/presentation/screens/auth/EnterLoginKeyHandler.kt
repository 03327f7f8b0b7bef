/*
 * Works as a key-event callback: the instance itself is the function, so it can be passed where a
 * (KeyEvent) -> Boolean handler is expected. It reads the current login state at every event.
 */
package com.evradex.wc.presentation.screens.auth

import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Triggers login on Enter key release unless a login is already in progress.
 */
internal class EnterLoginKeyHandler(
    private val viewModel: LoginViewModel,
    private val stateDelegate: State<LoginState>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyUp matches, so the Enter key-down event is ignored and a full press produces one
        // login.
        if (event.key == Key.Enter &&
            event.type == KeyEventType.KeyUp &&
            !stateDelegate.value.isLoading
        ) {
            viewModel.onAction(LoginAction.OnLoginClick)
            // True marks the event as consumed. Other keys and Enter key-down return false and
            // keep propagating.
            return true
        }
        return false
    }
}
