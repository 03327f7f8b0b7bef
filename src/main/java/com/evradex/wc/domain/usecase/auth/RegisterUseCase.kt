/*
 * Checks that all four sign-up fields are non-blank and that the password has at least eight
 * characters, then registers through AuthRepository with name, email and team name trimmed.
 */
package com.evradex.wc.domain.usecase.auth

import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.shared.util.AppResult

class RegisterUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(
        name: String, email: String, password: String, teamName: String
    ): AppResult<String> {
        if (name.isBlank() || email.isBlank() || password.isBlank() || teamName.isBlank())
            return AppResult.Failure(Exception("All fields are required"))
        // The length counts the raw password, spaces included, so "       x" (eight characters)
        // passes.
        if (password.length < 8)
            return AppResult.Failure(Exception("Password must be at least 8 characters"))
        return repository.register(name.trim(), email.trim(), password, teamName.trim())
    }
}
