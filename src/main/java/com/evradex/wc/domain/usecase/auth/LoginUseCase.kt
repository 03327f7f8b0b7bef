/*
 * Rejects a blank email or password with an AppResult.Failure; otherwise passes both untrimmed to
 * AuthRepository.login and returns its result.
 */
package com.evradex.wc.domain.usecase.auth

import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.shared.util.AppResult

class LoginUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(email: String, password: String): AppResult<String> {
        if (email.isBlank() || password.isBlank())
            return AppResult.Failure(Exception("Email and password cannot be empty"))
        return repository.login(email, password)
    }
}
