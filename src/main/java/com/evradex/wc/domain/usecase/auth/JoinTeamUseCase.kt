/*
 * Validates join-team input before calling AuthRepository.joinTeam and returns an
 * AppResult.Failure carrying the message of the first check that fails. The checks run in order:
 * no blank field, then invite code length, then matching passwords.
 */
package com.evradex.wc.domain.usecase.auth

import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.shared.util.AppResult

class JoinTeamUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(
        email:           String,
        inviteCode:      String,
        newPassword:     String,
        confirmPassword: String
    ): AppResult<String> {
        if (email.isBlank() || inviteCode.isBlank() ||
            newPassword.isBlank() || confirmPassword.isBlank()
        ) return AppResult.Failure(Exception("All fields are required"))
        if (inviteCode.trim().length != 6)
            return AppResult.Failure(Exception("Invite code must be 6 characters"))
        if (newPassword != confirmPassword)
            return AppResult.Failure(Exception("Passwords do not match"))
        // The invite code length is measured after trimming, and the code is then upper-cased, so
        // " ab12cd " passes and is sent as "AB12CD"; email is trimmed and passwords go through
        // unchanged.
        return repository.joinTeam(email.trim(), inviteCode.trim().uppercase(), newPassword, confirmPassword)
    }
}
