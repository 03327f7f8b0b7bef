/*
 * Fetches the dashboard statistics by passing the "dashboard" path to the API client's get,
 * returning its AppResult unchanged with no mapping or caching.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.DashboardRepository
import com.evradex.wc.shared.model.DashboardStats
import com.evradex.wc.shared.util.AppResult

class DashboardRepositoryImpl(private val api: ApiService) : DashboardRepository {
    override suspend fun getDashboardStats(): AppResult<DashboardStats> = api.get("dashboard")
}
