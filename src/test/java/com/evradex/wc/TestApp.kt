/*
 * Sets up a shared test environment once per JVM: StubServer on the port named by the PORT
 * environment variable, then the app's Koin graph, with Dispatchers.Main set to Unconfined so code
 * that uses Main runs in plain JVM tests. It also makes random addresses and signed-in owners. The
 * ok() and error() helpers unwrap an AppResult and throw AssertionError when it is the other kind.
 */
package com.evradex.wc

import com.evradex.wc.di.initKoin
import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.domain.usecase.auth.RegisterUseCase
import com.evradex.wc.shared.model.User
import com.evradex.wc.shared.util.AppResult
import com.evradex.wc.shared.util.ErrorMessages
import com.evradex.wc.stub.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.setMain
import org.koin.core.Koin
import org.koin.mp.KoinPlatform
import java.util.UUID

/** Starts the stand-in on env PORT and the app's Koin once per test JVM. */
@OptIn(ExperimentalCoroutinesApi::class)
object TestApp {
    val koin: Koin

    init {
        // An unset PORT makes toInt() throw here, which fails the object's initialisation and
        // every test that touches it.
        StubServer.start(System.getenv("PORT").toInt())
        initKoin()
        Dispatchers.setMain(Dispatchers.Unconfined)
        koin = KoinPlatform.getKoin()
    }

    /**
     * A random UUID before the @ makes each address unique, so no test meets an account that
     * another left in the server's memory.
     */
    fun newEmail() = "${UUID.randomUUID()}@example.com"

    /** Registers a new owner and verifies the e-mail, which signs them in. */
    suspend fun signUp(email: String = newEmail()): User {
        koin.get<RegisterUseCase>()("Ann", email, "secret123", "Studio").ok()
        return koin.get<AuthRepository>().verifyEmail(email, StubServer.sentCodes.getValue(email)).ok().user
    }
}

fun <T> AppResult<T>.ok(): T = if (this is AppResult.Success) data else throw AssertionError("expected success: $this")

/**
 * Passes a Failure's exception message through extractServerMessage, so a JSON error body gives
 * its message field; any other result, or a Failure whose message is null, throws AssertionError.
 */
fun AppResult<*>.error(): String =
    ErrorMessages.extractServerMessage((this as? AppResult.Failure)?.exception?.message ?: throw AssertionError("expected failure: $this"))
