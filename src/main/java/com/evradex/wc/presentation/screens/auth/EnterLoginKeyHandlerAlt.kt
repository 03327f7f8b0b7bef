/*
 * Acts as a (KeyEvent) -> Boolean function. It checks the latest value of the state delegate on
 * each call instead of a snapshot taken at construction.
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
internal class EnterLoginKeyHandlerAlt(
    private val viewModel: LoginViewModel,
    private val stateDelegate: State<LoginState>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Two conditions must hold: the key-release phase of Enter, and no loading in progress.
        // With both, a single press while idle sends one login action.
        if (event.key == Key.Enter &&
            event.type == KeyEventType.KeyUp &&
            !stateDelegate.value.isLoading
        ) {
            viewModel.onAction(LoginAction.OnLoginClick)
            return true
        }
        // False leaves non-matching events to other handlers.
        return false
    }
}
