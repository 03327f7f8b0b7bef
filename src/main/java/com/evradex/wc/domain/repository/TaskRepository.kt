/*
 * Declares suspending task operations that return an AppResult: counts and summaries per lead,
 * task lists filtered by lead, booking or assigned user (with getMy variants), and creating,
 * marking and deleting tasks.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreateTaskRequest
import com.evradex.wc.shared.model.LeadTaskSummary
import com.evradex.wc.shared.model.Task
import com.evradex.wc.shared.util.AppResult

interface TaskRepository {
    /**
     * Returns only a count, whereas getByLeadId returns the Task list itself.
     */
    suspend fun getActiveCountByLeadId(leadId: String): AppResult<Int>
    suspend fun getLeadTaskSummaries(): AppResult<List<LeadTaskSummary>>

    suspend fun getByLeadId(leadId: String):      AppResult<List<Task>>
    suspend fun getMyByLeadId(leadId: String):    AppResult<List<Task>>
    suspend fun getByBookingId(bookingId: String):     AppResult<List<Task>>
    suspend fun getMyByBookingId(bookingId: String):   AppResult<List<Task>>
    suspend fun getMyPending():                        AppResult<List<Task>>
    suspend fun getByAssignedUser(userId: String):     AppResult<List<Task>>

    suspend fun create(request: CreateTaskRequest): AppResult<Task>
    suspend fun markDone(id: String, done: Boolean):   AppResult<Task>
    suspend fun delete(id: String):                    AppResult<Unit>
}
