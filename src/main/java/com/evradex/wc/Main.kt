/*
 * Starts dependency injection, then opens one window whose content is chosen by a single
 * remembered Screen value. Every screen receives callbacks that replace that value, so navigating
 * is only a state assignment followed by recomposition. Sign-in runs from Login to LoginOtp or
 * VerifyEmail, then to Home with the role reported by the code screen. Home leads to
 * GlobalSettings and back. initKoin is called before the window is built, so the koinViewModel
 * lookups made inside the screens all happen after it.
 */
package com.evradex.wc

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.*
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.evradex.wc.di.initKoin
import com.evradex.wc.presentation.screens.auth.LoginOtpViewModel
import com.evradex.wc.presentation.screens.auth.LoginScreen
import com.evradex.wc.presentation.screens.auth.VerifyEmailScreen
import com.evradex.wc.presentation.screens.globalsettings.GlobalSettingsScreen
import com.evradex.wc.presentation.screens.home.HomeScreen
import org.koin.compose.viewmodel.koinViewModel

/**
 * These are the screens the window can show. The e-mail carried by LoginOtp and VerifyEmail is the
 * address the code went to, and it is handed on to the code screen.
 */
private sealed interface Screen {
    data object Login : Screen
    data class LoginOtp(val email: String) : Screen
    data class VerifyEmail(val email: String) : Screen
    data object Home : Screen
    data object GlobalSettings : Screen
}

fun main() {
    initKoin()
    application {
        Window(onCloseRequest = ::exitApplication, title = "Studio") {
            MaterialTheme { Surface {
                // The window starts at Login on every launch. remember keeps the value across
                // recompositions, but not across runs.
                var screen by remember { mutableStateOf<Screen>(Screen.Login) }
                // This stays empty until a code screen reports a sign-in; HomeScreen receives
                // whatever was stored.
                var role by remember { mutableStateOf("") }
                val toHome = { signedInRole: String -> role = signedInRole; screen = Screen.Home }
                // The login-code step reuses VerifyEmailScreen with its own title and a
                // LoginOtpViewModel, so the same form submits the login code instead of the
                // verification code.
                when (val current = screen) {
                    Screen.Login -> LoginScreen(
                        onLoginOtp = { screen = Screen.LoginOtp(it) },
                        onVerifyEmail = { screen = Screen.VerifyEmail(it) },
                    )
                    is Screen.LoginOtp ->
                        VerifyEmailScreen(current.email, toHome, "Enter your login code", koinViewModel<LoginOtpViewModel>())
                    is Screen.VerifyEmail -> VerifyEmailScreen(current.email, toHome)
                    // The trailing lambda opens the settings screen. Its back callback returns
                    // here with role unchanged.
                    Screen.Home -> HomeScreen(role) { screen = Screen.GlobalSettings }
                    Screen.GlobalSettings -> GlobalSettingsScreen(onNavigateBack = { screen = Screen.Home })
                }
            } }
        }
    }
}
