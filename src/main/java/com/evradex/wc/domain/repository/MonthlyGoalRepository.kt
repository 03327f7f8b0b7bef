/*
 * Declares one upsert call that returns the resulting MonthlyGoal inside an AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.MonthlyGoal
import com.evradex.wc.shared.model.UpsertMonthlyGoalRequest
import com.evradex.wc.shared.util.AppResult

interface MonthlyGoalRepository {
    suspend fun upsert(request: UpsertMonthlyGoalRequest): AppResult<MonthlyGoal>
}
