/*
 * Creates a global job by handing the request to GlobalJobRepository and returning its AppResult
 * untouched.
 */
package com.evradex.wc.domain.usecase.globaljobs

import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.model.CreateGlobalJobRequest
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.util.AppResult

// ─── Global Jobs ──────────────────────────────────────────────────────────────

class CreateGlobalJobUseCase(private val repo: GlobalJobRepository) {
    /**
     * Being suspend, this must be called from a coroutine, and the request is passed on without
     * any validation.
     */
    suspend operator fun invoke(request: CreateGlobalJobRequest): AppResult<GlobalJob> =
        repo.create(request)
}
