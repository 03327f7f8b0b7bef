/*
 * Declares suspending operations for project expenses tied to a booking ID: listing them, creating
 * one, deleting one by its own ID and fetching category names, each returning an AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreateProjectExpenseRequest
import com.evradex.wc.shared.model.ProjectExpense
import com.evradex.wc.shared.util.AppResult

interface ProjectExpenseRepository {
    suspend fun getByBookingId(bookingId: String):  AppResult<List<ProjectExpense>>
    suspend fun create(request: CreateProjectExpenseRequest):   AppResult<ProjectExpense>
    suspend fun delete(id: String):                 AppResult<Unit>
    suspend fun getCategories():                       AppResult<List<String>>
}
