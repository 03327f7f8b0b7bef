/*
 * Wraps one Ktor client so that repositories can make JSON calls by relative path and get an
 * AppResult back instead of catching exceptions. The get, post, put and delete helpers only fix
 * the HTTP method. All of them go through call, which attaches the bearer token when one is set,
 * sends any body, and decodes a 2xx answer into T.
 */
package com.evradex.wc.data.remote

import com.evradex.wc.shared.util.AppResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.bearerAuth
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.*
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json

/**
 * The one HTTP client of the app, on the server address from env WC_API_URL. A non-2xx answer
 * becomes a Failure carrying the response body; a thrown exception becomes a Failure as it is.
 */
class ApiService(baseUrl: String = System.getenv("WC_API_URL") ?: "http://localhost:8080/api/") {

    /**
     * Relative paths such as bookings/$id are resolved against baseUrl, and every request defaults
     * to a JSON content type. Unknown JSON fields are skipped when a response is decoded.
     */
    val client = HttpClient(CIO) {
        install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
        defaultRequest {
            url(baseUrl)
            contentType(ContentType.Application.Json)
        }
    }

    /** Set after sign-in; sent as a bearer token on every call. */
    var token: String? = null

    /**
     * A null body in post or put means no body is set on the request.
     */
    suspend inline fun <reified T> get(path: String): AppResult<T> = call(HttpMethod.Get, path)
    suspend inline fun <reified T> post(path: String, body: Any? = null): AppResult<T> = call(HttpMethod.Post, path, body)
    suspend inline fun <reified T> put(path: String, body: Any? = null): AppResult<T> = call(HttpMethod.Put, path, body)
    suspend inline fun <reified T> delete(path: String): AppResult<T> = call(HttpMethod.Delete, path)

    /**
     * T is known at each call site because call is inline and reified, so body<T>() picks the
     * matching deserializer. A decoding error is thrown inside the try and ends up as a Failure
     * too.
     */
    suspend inline fun <reified T> call(method: HttpMethod, path: String, body: Any? = null): AppResult<T> = try {
        val response = client.request(path) {
            this.method = method
            // token is read when each request is built, so setting it after sign-in affects all
            // later calls without rebuilding the client.
            token?.let { bearerAuth(it) }
            if (body != null) setBody(body)
        }
        if (response.status.isSuccess()) AppResult.Success(response.body<T>())
        else AppResult.Failure(Exception(response.bodyAsText()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppResult.Failure(e)
    }
}
