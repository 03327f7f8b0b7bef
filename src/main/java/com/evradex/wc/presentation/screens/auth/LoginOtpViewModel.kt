/*
 * Swaps the two server calls of VerifyEmailViewModel for their login-code counterparts.
 * verifyLoginOtp goes through the repository's signIn, so a correct code also starts the session.
 */
package com.evradex.wc.presentation.screens.auth

import com.evradex.wc.domain.repository.AuthRepository

/** The second login step: the verify-e-mail flow, sending the login code instead. */
class LoginOtpViewModel(private val authRepository: AuthRepository) : VerifyEmailViewModel(authRepository) {
    override suspend fun submitCode(email: String, code: String) = authRepository.verifyLoginOtp(email, code)

    override suspend fun resendCode(email: String) = authRepository.resendLoginOtp(email)
}
