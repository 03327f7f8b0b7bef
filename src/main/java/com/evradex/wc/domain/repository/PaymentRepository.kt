/*
 * Declares suspending payment operations: listing and creating payments for an invoice ID and
 * fetching payment type names, each wrapped in an AppResult for callers to check.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreatePaymentRequest
import com.evradex.wc.shared.model.Payment
import com.evradex.wc.shared.util.AppResult

interface PaymentRepository {
    suspend fun getByInvoiceId(invoiceId: String):           AppResult<List<Payment>>
    suspend fun create(invoiceId: String, request: CreatePaymentRequest): AppResult<Payment>
    suspend fun getPaymentTypes():                    AppResult<List<String>>
}
