/*
 * One-off events for the screen: show a snackbar message or navigate back.
 */
package com.evradex.wc.presentation.screens.globalsettings

sealed interface GlobalSettingsUiEvent {
    data class ShowSnackbar(val message: String) : GlobalSettingsUiEvent
    data object NavigateBack : GlobalSettingsUiEvent
}
