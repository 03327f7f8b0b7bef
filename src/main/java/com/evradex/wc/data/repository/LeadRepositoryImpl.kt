/*
 * Forwards lead calls to the leads routes and returns the ApiService result unchanged.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.LeadRepository
import com.evradex.wc.shared.model.CreateLeadRequest
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.util.AppResult

class LeadRepositoryImpl(private val api: ApiService) : LeadRepository {
    override suspend fun getAll(): AppResult<List<Lead>> = api.get("leads")
    override suspend fun getById(id: String): AppResult<Lead> = api.get("leads/$id")
    /**
     * notes may be null and is put into the map body next to customStatusId.
     */
    override suspend fun updateLeadStatus(id: String, customStatusId: String, notes: String?): AppResult<Lead> =
        api.put("leads/$id/status", mapOf("customStatusId" to customStatusId, "notes" to notes))
    override suspend fun create(request: CreateLeadRequest): AppResult<Lead> = api.post("leads", request)
    /**
     * Editing reuses CreateLeadRequest, so an update sends the whole lead rather than only the
     * fields that changed.
     */
    override suspend fun updateLead(id: String, request: CreateLeadRequest): AppResult<Lead> = api.put("leads/$id", request)
}
