/*
 * Declares the sign-in contract: two StateFlows let observers watch the current user and a
 * logged-in flag, and suspend calls cover login, one-time codes, registration, email verification,
 * team joining, password reset and logout, each but logout wrapped in AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.LoginResponse
import com.evradex.wc.shared.model.User
import com.evradex.wc.shared.util.AppResult
import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {

    val currentUser: StateFlow<User?>
    val isLoggedIn: StateFlow<Boolean>

    /**
     * login yields only a String result; a LoginResponse comes only from verifyLoginOtp or
     * verifyEmail.
     */
    suspend fun login(email: String, password: String): AppResult<String>
    suspend fun verifyLoginOtp(email: String, otp: String): AppResult<LoginResponse>
    suspend fun resendLoginOtp(email: String): AppResult<String>
    suspend fun register(name: String, email: String, password: String, teamName: String): AppResult<String>
    suspend fun verifyEmail(email: String, code: String): AppResult<LoginResponse>
    suspend fun resendVerification(email: String): AppResult<String>
    suspend fun joinTeam(email: String, inviteCode: String, newPassword: String, confirmPassword: String): AppResult<String>
    suspend fun forgotPassword(email: String): AppResult<String>
    suspend fun resetPassword(email: String, code: String, newPassword: String): AppResult<String>
    suspend fun logout()
}
