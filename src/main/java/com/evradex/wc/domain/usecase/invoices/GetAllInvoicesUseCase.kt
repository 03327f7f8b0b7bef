/*
 * Lists invoices by forwarding to InvoiceRepository.getAll and returning its AppResult as is.
 */
package com.evradex.wc.domain.usecase.invoices

import com.evradex.wc.domain.repository.InvoiceRepository
import com.evradex.wc.shared.model.Invoice
import com.evradex.wc.shared.util.AppResult

// ─── Invoice ──────────────────────────────────────────────────────────────────

class GetAllInvoicesUseCase(private val repository: InvoiceRepository) {
    /**
     * Must run inside a coroutine because the repository call is suspend.
     */
    suspend operator fun invoke(): AppResult<List<Invoice>> = repository.getAll()
}
