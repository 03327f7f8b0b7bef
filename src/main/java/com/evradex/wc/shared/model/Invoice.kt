/*
 * Serializable invoice records, the body that bills a booking, and the dashboard totals; amounts
 * are Double, so sums carry binary rounding.
 */
package com.evradex.wc.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class Invoice(val id: String, val bookingId: String, val amount: Double)

@Serializable
data class CreateInvoiceRequest(val bookingId: String, val amount: Double)

@Serializable
class UpdateInvoiceRequest

@Serializable
data class DashboardStats(val totalLeads: Int, val activeBookings: Int, val totalInvoiced: Double)
