/*
 * Declares invoice calls; getByBookingId returns a nullable Invoice, so a booking may have none,
 * while update addresses an invoice by its own id.
 */
package com.evradex.wc.domain.repository

import com.evradex.wc.shared.model.CreateInvoiceRequest
import com.evradex.wc.shared.model.Invoice
import com.evradex.wc.shared.model.UpdateInvoiceRequest
import com.evradex.wc.shared.util.AppResult

interface InvoiceRepository {

    suspend fun getAll(): AppResult<List<Invoice>>
    suspend fun getByBookingId(bookingId: String): AppResult<Invoice?>
    suspend fun create(request: CreateInvoiceRequest): AppResult<Invoice>
    suspend fun update(invoiceId: String, request: UpdateInvoiceRequest): AppResult<Invoice>
}
