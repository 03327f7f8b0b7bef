/*
 * Declares lead calls, each returning an AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreateLeadRequest
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.util.AppResult

interface LeadRepository {

    suspend fun getAll(): AppResult<List<Lead>>
    suspend fun getById(id: String): AppResult<Lead>
    suspend fun updateLeadStatus(id: String, customStatusId: String, notes: String?): AppResult<Lead>
    suspend fun create(request: CreateLeadRequest): AppResult<Lead>
    /**
     * updateLead reuses CreateLeadRequest for edits, while updateLeadStatus takes a custom status
     * id and optional notes.
     */
    suspend fun updateLead(id: String, request: CreateLeadRequest): AppResult<Lead>
}
