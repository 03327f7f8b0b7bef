/*
 * Fetches the list of leads through LeadRepository.getAll.
 */
package com.evradex.wc.domain.usecase.leads

import com.evradex.wc.domain.repository.LeadRepository
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.util.AppResult

// ─── Leads ────────────────────────────────────────────────────────────────────

class GetAllLeadsUseCase(private val repository: LeadRepository) {
    /**
     * No filtering or sorting is applied here, and the repository's AppResult is returned
     * directly.
     */
    suspend operator fun invoke(): AppResult<List<Lead>> = repository.getAll()
}
