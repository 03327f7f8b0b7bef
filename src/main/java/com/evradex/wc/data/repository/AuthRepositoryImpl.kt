/*
 * Maps each sign-in and account call to a POST on the shared ApiService and holds the signed-in
 * session. Calls whose answer is only a message go through message. The two code checks, login OTP
 * and e-mail verification, go through signIn. On success signIn stores the token on ApiService, so
 * every later request from any repository carries it, and publishes the user. logout clears the
 * same three pieces of state, so currentUser and isLoggedIn change together in the code shown.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.shared.model.LoginResponse
import com.evradex.wc.shared.model.User
import com.evradex.wc.shared.util.AppResult
import com.evradex.wc.shared.util.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthRepositoryImpl(private val api: ApiService) : AuthRepository {

    /**
     * The mutable flows are private and exposed read-only, so only signIn and logout change them.
     */
    private val _currentUser = MutableStateFlow<User?>(null)
    override val currentUser: StateFlow<User?> = _currentUser.asStateFlow()
    private val _isLoggedIn = MutableStateFlow(false)
    override val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    /**
     * Login only triggers a code: it returns a message and stores no token. The session begins
     * later, in verifyLoginOtp.
     */
    override suspend fun login(email: String, password: String) =
        message("auth/login", mapOf("email" to email, "password" to password))

    override suspend fun verifyLoginOtp(email: String, otp: String) =
        signIn(api.post("auth/verify-login-otp", mapOf("email" to email, "otp" to otp)))

    override suspend fun resendLoginOtp(email: String) = message("auth/resend-login-otp", mapOf("email" to email))

    override suspend fun register(name: String, email: String, password: String, teamName: String) =
        message("auth/register", mapOf("name" to name, "email" to email, "password" to password, "teamName" to teamName))

    override suspend fun verifyEmail(email: String, code: String) =
        signIn(api.post("auth/verify-email", mapOf("email" to email, "code" to code)))

    override suspend fun resendVerification(email: String) =
        message("auth/resend-verification", mapOf("email" to email))

    override suspend fun joinTeam(email: String, inviteCode: String, newPassword: String, confirmPassword: String) =
        message(
            "auth/join-team",
            mapOf("email" to email, "inviteCode" to inviteCode, "newPassword" to newPassword, "confirmPassword" to confirmPassword),
        )

    override suspend fun forgotPassword(email: String) = message("auth/forgot-password", mapOf("email" to email))

    override suspend fun resetPassword(email: String, code: String, newPassword: String) =
        message("auth/reset-password", mapOf("email" to email, "code" to code, "newPassword" to newPassword))

    /**
     * The POST goes out while the token is still set, so the request carries the session being
     * ended. The local state is cleared after it returns, whatever the result.
     */
    override suspend fun logout() {
        api.post<Unit>("auth/logout")
        api.token = null
        _currentUser.value = null
        _isLoggedIn.value = false
    }

    /** Keeps the token and the user of a successful sign-in. */
    private fun signIn(result: AppResult<LoginResponse>): AppResult<LoginResponse> {
        // A Failure passes through untouched and leaves the previous session state as it was.
        if (result is AppResult.Success) {
            // The token is set before the flows change, so code reacting to isLoggedIn can already
            // make authenticated calls.
            api.token = result.data.token
            _currentUser.value = result.data.user
            _isLoggedIn.value = true
        }
        return result
    }

    /** Calls that answer `{"message": "…"}` return that text. */
    private suspend fun message(path: String, body: Map<String, String>): AppResult<String> =
        when (val result = api.post<String>(path, body)) {
            is AppResult.Success -> AppResult.Success(ErrorMessages.extractServerMessage(result.data))
            else -> result
        }
}
