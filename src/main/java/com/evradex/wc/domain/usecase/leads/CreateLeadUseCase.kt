/*
 * Creates a lead by passing a CreateLeadRequest to LeadRepository.
 */
package com.evradex.wc.domain.usecase.leads

import com.evradex.wc.domain.repository.LeadRepository
import com.evradex.wc.shared.model.CreateLeadRequest
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.util.AppResult

class CreateLeadUseCase(private val repository: LeadRepository) {
    /**
     * The created Lead, or the repository's failure, comes back inside AppResult with no changes
     * made here.
     */
    suspend operator fun invoke(request: CreateLeadRequest): AppResult<Lead> =
        repository.create(request)
}
