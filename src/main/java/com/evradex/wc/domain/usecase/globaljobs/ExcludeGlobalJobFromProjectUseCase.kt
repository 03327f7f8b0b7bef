/*
 * Excludes a global job from the project tied to one booking by delegating to GlobalJobRepository.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.util.AppResult

class ExcludeGlobalJobFromProjectUseCase(private val repo: GlobalJobRepository) {
    /**
     * Both ids reach the repository in the same order: booking first, then global job.
     */
    suspend operator fun invoke(bookingId: String, globalJobId: String): AppResult<Unit> =
        repo.excludeFromProject(bookingId, globalJobId)
}
