/*
 * Result of a call: Success carries data, Failure an Exception, Loading neither; being typed
 * Nothing lets Failure and Loading stand for any AppResult<T>.
 */
package com.evradex.wc.shared.util

sealed class AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>()
    data class Failure(val exception: Exception) : AppResult<Nothing>()
    data object Loading : AppResult<Nothing>()
}
