/*
 * Declares create, read, update, delete and ordering for lead statuses; update takes nullable name
 * and color, and reorder receives an ordered list of ids.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.LeadStatus
import com.evradex.wc.shared.util.AppResult

interface LeadStatusRepository {

    suspend fun getAll(): AppResult<List<LeadStatus>>

    suspend fun create(name: String, color: String): AppResult<LeadStatus>

    suspend fun delete(id: String): AppResult<Unit>

    suspend fun update(id: String, name: String?, color: String?): AppResult<LeadStatus>

    suspend fun reorder(orderedIds: List<String>): AppResult<Unit>
}
