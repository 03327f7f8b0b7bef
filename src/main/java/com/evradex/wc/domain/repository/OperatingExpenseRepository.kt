/*
 * Declares expense calls: monthly listing with nullable year and month, creation, deletion,
 * copying a month, and a profit-and-loss query.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CopyMonthRequest
import com.evradex.wc.shared.model.CreateOperatingExpenseRequest
import com.evradex.wc.shared.model.OperatingExpense
import com.evradex.wc.shared.model.ProfitLoss
import com.evradex.wc.shared.util.AppResult

interface OperatingExpenseRepository {
    suspend fun getByMonth(year: Int?, month: Int?): AppResult<List<OperatingExpense>>
    suspend fun create(request: CreateOperatingExpenseRequest): AppResult<OperatingExpense>
    suspend fun delete(id: String): AppResult<Unit>
    suspend fun copyMonth(request: CopyMonthRequest): AppResult<List<OperatingExpense>>
    /**
     * Unlike the monthly calls, profit and loss takes start and end dates as strings.
     */
    suspend fun getProfitLoss(startDate: String, endDate: String): AppResult<ProfitLoss>
}
