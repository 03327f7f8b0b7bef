/*
 * Deletes a global job by id through GlobalJobRepository.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.util.AppResult

class DeleteGlobalJobUseCase(private val repo: GlobalJobRepository) {
    /**
     * Success carries Unit, and any failure comes back as the repository's AppResult.
     */
    suspend operator fun invoke(id: String): AppResult<Unit> = repo.delete(id)
}
