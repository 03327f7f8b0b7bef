/*
 * Fetches dashboard statistics by forwarding a single call to the injected DashboardRepository.
 */
package com.evradex.wc.domain.usecase.dashboard

import com.evradex.wc.domain.repository.DashboardRepository
import com.evradex.wc.shared.model.DashboardStats
import com.evradex.wc.shared.util.AppResult

// ─── Dashboard ────────────────────────────────────────────────────────────────

class GetDashboardStatsUseCase(private val repository: DashboardRepository) {
    /**
     * Returns the repository's AppResult unchanged, with no mapping or error handling here.
     */
    suspend operator fun invoke(): AppResult<DashboardStats> = repository.getDashboardStats()
}
