/*
 * Declares one suspending call that fetches every transaction as an AppResult list.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.Transaction
import com.evradex.wc.shared.util.AppResult

interface TransactionRepository {
    suspend fun getAll():                               AppResult<List<Transaction>>
}
