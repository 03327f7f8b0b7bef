/*
 * Moves a lead to a custom status through LeadRepository.updateLeadStatus.
 */
package com.evradex.wc.domain.usecase.leads

import com.evradex.wc.domain.repository.LeadRepository
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.util.AppResult

class UpdateLeadStatusUseCase(private val repository: LeadRepository) {
    /**
     * notes defaults to null, so callers may omit it, and all three arguments reach the repository
     * unchanged.
     */
    suspend operator fun invoke(id: String, customStatusId: String, notes: String? = null): AppResult<Lead> =
        repository.updateLeadStatus(id, customStatusId, notes)
}
