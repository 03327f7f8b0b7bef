/*
 * Declares one suspend call fetching DashboardStats, wrapped in an AppResult.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.DashboardStats
import com.evradex.wc.shared.util.AppResult

interface DashboardRepository {
    suspend fun getDashboardStats(): AppResult<DashboardStats>
}
