/*
 * Forwards global job calls to the global-jobs routes and to each booking's exclusion list,
 * returning AppResult unchanged. Excluding and including use the same path, with POST and DELETE,
 * so each call reverses the other on one resource.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.GlobalJobRepository
import com.evradex.wc.shared.model.CreateGlobalJobRequest
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.model.ReorderGlobalJobsRequest
import com.evradex.wc.shared.model.UpdateGlobalJobRequest
import com.evradex.wc.shared.util.AppResult

class GlobalJobRepositoryImpl(private val api: ApiService) : GlobalJobRepository {
    override suspend fun getAll(): AppResult<List<GlobalJob>> = api.get("global-jobs")
    override suspend fun create(request: CreateGlobalJobRequest): AppResult<GlobalJob> = api.post("global-jobs", request)
    override suspend fun update(id: String, request: UpdateGlobalJobRequest): AppResult<GlobalJob> = api.put("global-jobs/$id", request)
    override suspend fun delete(id: String): AppResult<Unit> = api.delete("global-jobs/$id")
    /**
     * Exclusions arrive as plain strings, not as job objects.
     */
    override suspend fun getExclusions(bookingId: String): AppResult<List<String>> = api.get("bookings/$bookingId/exclusions")
    override suspend fun excludeFromProject(bookingId: String, globalJobId: String): AppResult<Unit> =
        api.post("bookings/$bookingId/exclusions/$globalJobId")
    override suspend fun includeInProject(bookingId: String, globalJobId: String): AppResult<Unit> =
        api.delete("bookings/$bookingId/exclusions/$globalJobId")
    /**
     * The request is sent as the body, and the answer only reports success or failure.
     */
    override suspend fun reorder(request: ReorderGlobalJobsRequest): AppResult<Unit> = api.put("global-jobs/reorder", request)
}
