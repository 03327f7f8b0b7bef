/*
 * Serializable lead records and their create body; every field but name is optional, and the
 * create body carries no status or notes.
 */
package com.evradex.wc.shared.model

import kotlinx.serialization.Serializable

@Serializable
data class Lead(
    val id: String,
    val name: String,
    val phone: String? = null,
    val email: String? = null,
    val customStatusId: String? = null,
    val notes: String? = null,
)

@Serializable
data class CreateLeadRequest(val name: String, val phone: String? = null, val email: String? = null)
