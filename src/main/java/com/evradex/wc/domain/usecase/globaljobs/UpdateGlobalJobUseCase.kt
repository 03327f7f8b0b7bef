/*
 * Updates an existing global job by id, delegating to GlobalJobRepository.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.model.UpdateGlobalJobRequest
import com.evradex.wc.shared.util.AppResult

class UpdateGlobalJobUseCase(private val repo: GlobalJobRepository) {
    /**
     * The id and request reach the repository unchanged, and the GlobalJob it returns is passed
     * back in AppResult.
     */
    suspend operator fun invoke(id: String, request: UpdateGlobalJobRequest): AppResult<GlobalJob> =
        repo.update(id, request)
}
