/*
 * Changes the order of global jobs by passing a ReorderGlobalJobsRequest to GlobalJobRepository.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.model.ReorderGlobalJobsRequest
import com.evradex.wc.shared.util.AppResult

class ReorderGlobalJobsUseCase(private val repo: GlobalJobRepository) {
    /**
     * The result is AppResult<Unit>, so no reordered list comes back from this call.
     */
    suspend operator fun invoke(request: ReorderGlobalJobsRequest): AppResult<Unit> =
        repo.reorder(request)
}
