/*
 * Loads the full list of global jobs through GlobalJobRepository.getAll.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.util.AppResult

class GetGlobalJobsUseCase(private val repo: GlobalJobRepository) {
    /**
     * The list arrives wrapped in AppResult exactly as the repository returns it.
     */
    suspend operator fun invoke(): AppResult<List<GlobalJob>> = repo.getAll()
}
