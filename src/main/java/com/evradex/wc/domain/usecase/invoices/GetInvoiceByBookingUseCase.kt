/*
 * Looks up the invoice for one booking through InvoiceRepository.
 */
package com.evradex.wc.domain.usecase.invoices

import com.evradex.wc.domain.repository.InvoiceRepository
import com.evradex.wc.shared.model.Invoice
import com.evradex.wc.shared.util.AppResult

class GetInvoiceByBookingUseCase(private val repository: InvoiceRepository) {
    /**
     * The Invoice type is nullable, so a successful result may still carry null, which callers
     * must handle apart from failure.
     */
    suspend operator fun invoke(bookingId: String): AppResult<Invoice?> =
        repository.getByBookingId(bookingId)
}
