/*
 * Declares performance queries; year and month are nullable, and the personal query may return a
 * null record.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CrewMemberPerformance
import com.evradex.wc.shared.util.AppResult

interface CrewPerformanceRepository {
    suspend fun getPerformance(year: Int?, month: Int?): AppResult<List<CrewMemberPerformance>>
    suspend fun getMyPerformance(year: Int?, month: Int?): AppResult<CrewMemberPerformance?>
}
