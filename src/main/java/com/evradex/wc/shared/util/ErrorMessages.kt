/*
 * Turns a raw server error body into text that can be shown to the user.
 */
package com.evradex.wc.shared.util

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ErrorMessages {
    /** The `message` of a JSON error body, else the raw text, else a generic message. */
    fun extractServerMessage(raw: String?): String {
        if (raw.isNullOrBlank()) return "Something went wrong"
        // A parse failure, a missing message key (the !! throws inside runCatching) or a
        // non-primitive value all fall back to raw; e.g. {"message":"Invalid code"} gives Invalid
        // code, while plain text comes back as it is.
        return runCatching { Json.parseToJsonElement(raw).jsonObject["message"]!!.jsonPrimitive.content }
            .getOrDefault(raw)
    }
}
