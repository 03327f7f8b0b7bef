/*
 * Forwards invoice calls to the invoices routes and returns the ApiService result unchanged.
 */
package com.evradex.wc.data.repository

import com.evradex.wc.data.remote.ApiService
import com.evradex.wc.domain.repository.InvoiceRepository
import com.evradex.wc.shared.model.CreateInvoiceRequest
import com.evradex.wc.shared.model.Invoice
import com.evradex.wc.shared.model.UpdateInvoiceRequest
import com.evradex.wc.shared.util.AppResult

class InvoiceRepositoryImpl(private val api: ApiService) : InvoiceRepository {
    override suspend fun getAll(): AppResult<List<Invoice>> = api.get("invoices")
    /**
     * The result type is Invoice?, so callers must allow for a Success that carries null.
     */
    override suspend fun getByBookingId(bookingId: String): AppResult<Invoice?> = api.get("invoices/booking/$bookingId")
    override suspend fun create(request: CreateInvoiceRequest): AppResult<Invoice> = api.post("invoices", request)
    override suspend fun update(invoiceId: String, request: UpdateInvoiceRequest): AppResult<Invoice> =
        api.put("invoices/$invoiceId", request)
}
