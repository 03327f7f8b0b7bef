/*
 * Runs the sign-up and team-join flows through the shared TestApp Koin graph, reading codes from
 * StubServer.sentCodes instead of e-mail. Each test uses a fresh random address, so it never meets
 * an account left in the server's memory by another test.
 */
package com.evradex.wc

import com.evradex.wc.domain.repository.AuthRepository
import com.evradex.wc.domain.usecase.auth.JoinTeamUseCase
import com.evradex.wc.domain.usecase.auth.LoginUseCase
import com.evradex.wc.domain.usecase.auth.RegisterUseCase
import com.evradex.wc.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AuthJobsTest {
    private val koin = TestApp.koin
    private val auth = koin.get<AuthRepository>()
    private val register = koin.get<RegisterUseCase>()
    private val login = koin.get<LoginUseCase>()

    @Test
    fun signUpVerifiesTheEmailWithTheSentCode() = runBlocking {
        val email = TestApp.newEmail()
        // The short password is refused before any account exists, so the same address can
        // register on the next line; its padded name is later expected back trimmed.
        assertEquals("Password must be at least 8 characters", register("Ann", email, "short", "Studio").error())
        register(" Ann ", email, "secret123", "Studio").ok()
        // "000000" is never issued, because StubServer draws codes from 100000 to 999999, so this
        // check always gets a wrong code.
        assertEquals("Invalid code", auth.verifyEmail(email, "000000").error())

        val response = auth.verifyEmail(email, StubServer.sentCodes.getValue(email)).ok()
        assertEquals("Ann" to "OWNER", response.user.name to response.user.role)
        // Verifying signs the user in, so currentUser must now hold the same user the response
        // carries.
        assertEquals(response.user, auth.currentUser.value)
    }

    @Test
    fun joinTeamTakesAPendingInvite() = runBlocking {
        val join = koin.get<JoinTeamUseCase>()
        val email = TestApp.newEmail()
        // The invite is seeded directly as upper case; the join below passes it padded and in
        // lower case, and the test expects that to be accepted.
        StubServer.invites[email] = "ABC123"
        assertEquals("Invite code must be 6 characters", join(email, "ABC", "secret123", "secret123").error())
        assertEquals("Passwords do not match", join(email, "abc123", "secret123", "secret124").error())

        join(email, " abc123 ", "secret123", "secret123").ok()
        // Login only sends a code; the MEMBER role is checked once the login code is verified.
        login(email, "secret123").ok()
        assertEquals("MEMBER", auth.verifyLoginOtp(email, StubServer.sentCodes.getValue(email)).ok().user.role)
    }
}
