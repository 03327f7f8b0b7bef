/*
 * Declares the contract for team-wide jobs: create, read, update, delete and reordering, plus
 * per-booking exclusions that excludeFromProject and includeInProject toggle.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreateGlobalJobRequest
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.model.ReorderGlobalJobsRequest
import com.evradex.wc.shared.model.UpdateGlobalJobRequest
import com.evradex.wc.shared.util.AppResult

interface GlobalJobRepository {
    suspend fun getAll(): AppResult<List<GlobalJob>>
    suspend fun create(request: CreateGlobalJobRequest): AppResult<GlobalJob>
    suspend fun update(id: String, request: UpdateGlobalJobRequest): AppResult<GlobalJob>
    suspend fun delete(id: String): AppResult<Unit>
    /**
     * Exclusions are keyed by bookingId plus globalJobId, and getExclusions returns plain strings
     * rather than GlobalJob records.
     */
    suspend fun getExclusions(bookingId: String): AppResult<List<String>>
    suspend fun excludeFromProject(bookingId: String, globalJobId: String): AppResult<Unit>
    suspend fun includeInProject(bookingId: String, globalJobId: String): AppResult<Unit>
    suspend fun reorder(request: ReorderGlobalJobsRequest): AppResult<Unit>
}
