/*
 * Drives the login, login-code, e-mail-verification and global-settings view models from Koin as a
 * user would, and checks the one-off UI events and the state they produce. Events are read with
 * next(), which waits up to five seconds for the first item. State is awaited with first { ... }
 * until a flag such as isVerifying or isSaving clears, rather than read once. Accounts come fresh
 * from TestApp, and codes are read from StubServer.sentCodes.
 */
package com.evradex.wc

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import com.evradex.wc.domain.usecase.auth.LoginUseCase
import com.evradex.wc.domain.usecase.auth.RegisterUseCase
import com.evradex.wc.domain.usecase.globaljobs.GetGlobalJobsUseCase
import com.evradex.wc.presentation.screens.auth.*
import com.evradex.wc.presentation.screens.globalsettings.*
import com.evradex.wc.presentation.screens.globalsettings.GlobalSettingsAction.*
import com.evradex.wc.shared.model.BookingStatus
import com.evradex.wc.stub.StubServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.*
import org.junit.Test

class ScreensTest {
    private val koin = TestApp.koin

    /**
     * Throws TimeoutCancellationException after 5 s with no item, so a missing event fails the
     * test instead of hanging it.
     */
    private suspend fun <T> Flow<T>.next(): T = withTimeout(5_000) { first() }

    /** Enters and verifies [code]; answers the event it brings, once the view model is free again. */
    private suspend fun VerifyEmailViewModel.submit(email: String, code: String): VerifyEmailUiEvent {
        onCodeChange(code)
        verify(email)
        return uiEvent.next().also { state.first { !it.isVerifying } }
    }

    /**
     * Registered but never verified: RegisterUseCase sends a code that nothing here uses.
     */
    private suspend fun registered() = TestApp.newEmail().also { koin.get<RegisterUseCase>()("Bo", it, "secret123", "Studio").ok() }

    @Test
    fun loginLeadsToTheCodeStepToVerificationOrToTheServersMessage() = runBlocking {
        // One verified and one unverified account, so the three logins below cover the code step,
        // the verification prompt and a wrong password.
        val verified = TestApp.newEmail().also { TestApp.signUp(it) }
        val unverified = registered()
        // Each call fills both fields, clicks login and answers the first event emitted.
        suspend fun login(email: String, password: String) = koin.get<LoginViewModel>().run {
            onAction(LoginAction.OnEmailChange(email))
            onAction(LoginAction.OnPasswordChange(password))
            onAction(LoginAction.OnLoginClick)
            uiEvent.next()
        }
        assertEquals(LoginUiEvent.NavigateToLoginOtp(verified), login(verified, "secret123"))
        assertEquals(LoginUiEvent.ShowEmailVerificationRequired(unverified), login(unverified, "secret123"))
        // The snackbar is expected to carry the server's own message text unchanged.
        assertEquals(LoginUiEvent.ShowSnackbar("Invalid email or password"), login(verified, "wrong-password"))
    }

    @Test
    @OptIn(InternalComposeUiApi::class)
    fun enterKeyUpLogsInUnlessALoginIsRunning() = runBlocking {
        val viewModel = koin.get<LoginViewModel>()
        val enterUp = KeyEvent(Key.Enter, KeyEventType.KeyUp)
        // While isLoading is true even Enter key-up is declined, so a second login cannot start
        // while one is running.
        assertFalse(EnterLoginKeyHandler(viewModel, mutableStateOf(LoginState(isLoading = true)))(enterUp))
        val handler = EnterLoginKeyHandler(viewModel, mutableStateOf(LoginState()))
        // Only Enter on key-up counts; another key or Enter on key-down returns false, so one
        // press cannot fire twice.
        assertFalse(handler(KeyEvent(Key.A, KeyEventType.KeyUp)))
        assertFalse(handler(KeyEvent(Key.Enter, KeyEventType.KeyDown)))
        assertTrue(handler(enterUp))
        // The accepted Enter submits empty fields, so the answer is the empty-field snackbar
        // rather than a login attempt.
        assertEquals(LoginUiEvent.ShowSnackbar("Email and password cannot be empty"), viewModel.uiEvent.next())
    }

    @Test
    fun verifyEmailSendsOnlySixCharacterCodesAndResends() = runBlocking {
        val email = registered()
        val viewModel = koin.get<VerifyEmailViewModel>()
        viewModel.onCodeChange("12345")
        viewModel.verify(email)
        // A five-character code is not sent, so no event arrives within 300 ms; withTimeoutOrNull
        // yields null instead of throwing.
        assertNull(withTimeoutOrNull(300) { viewModel.uiEvent.first() })
        // Resending overwrites this address's entry in sentCodes, so the code read at the end is
        // the resent one.
        viewModel.resend(email)
        assertEquals(VerifyEmailUiEvent.ShowSnackbar("Verification code resent to $email"), viewModel.uiEvent.next())
        // The submit starts only after the resend has finished.
        viewModel.state.first { !it.isResending }
        // A valid code leads home with the user's role, OWNER for an account made by registering.
        assertEquals(VerifyEmailUiEvent.NavigateToHome("OWNER"), viewModel.submit(email, StubServer.sentCodes.getValue(email)))
    }

    @Test
    fun loginCodeStepLeadsHome() = runBlocking {
        val email = TestApp.newEmail().also { TestApp.signUp(it) }
        // The login use case sends the login code that the view model checks next.
        koin.get<LoginUseCase>()(email, "secret123").ok()
        val viewModel = koin.get<LoginOtpViewModel>()
        // The VerifyEmailViewModel extension works here, so LoginOtpViewModel is a
        // VerifyEmailViewModel and emits the same events; a wrong code does not spend the right
        // one.
        assertEquals(VerifyEmailUiEvent.ShowSnackbar("Invalid code"), viewModel.submit(email, "000000"))
        assertEquals(VerifyEmailUiEvent.NavigateToHome("OWNER"), viewModel.submit(email, StubServer.sentCodes.getValue(email)))
    }

    @Test
    fun globalSettingsAddsMovesSavesDeletesAndDiscards() = runBlocking {
        // Global templates are shared by every test in this JVM, so below only DELIVERED ones are
        // compared, and only the two added here are checked by taking the last two.
        TestApp.signUp()
        val viewModel = koin.get<GlobalSettingsViewModel>()
        suspend fun until(done: (GlobalSettingsState) -> Boolean) = withTimeout(5_000) { viewModel.state.first(done) }
        // Reads the server's DELIVERED templates in position order, bypassing the view model, to
        // check what was really saved.
        suspend fun delivered() = koin.get<GetGlobalJobsUseCase>()().ok().filter { it.stage == "DELIVERED" }.sortedBy { it.position }
        viewModel.onAction(Load)
        // After Load, the view model's DELIVERED jobs match the server's, in the same order.
        assertEquals(delivered(), until { !it.isLoading }.jobs.filter { it.stage == "DELIVERED" })

        viewModel.onAction(ShowAddJobDialog(BookingStatus.DELIVERED))
        viewModel.onAction(SaveJob)
        assertEquals(GlobalSettingsUiEvent.ShowSnackbar("Title is required"), viewModel.uiEvent.next())
        for (title in listOf("Album", "Backup")) {
            viewModel.onAction(ShowAddJobDialog(BookingStatus.DELIVERED))
            viewModel.onAction(OnTitleChange(title))
            viewModel.onAction(SaveJob)
            // Each save is awaited until the dialog closes and saving ends, so the next add starts
            // from a closed dialog and the positions follow the order of adding.
            until { !it.showJobDialog && !it.isSaving }
        }
        // New templates take the next position in their stage, so the two just added come last.
        val (album, backup) = delivered().takeLast(2)
        assertEquals(listOf("Album", "Backup"), listOf(album.title, backup.title))

        // -1 moves backup one place toward the front, ahead of album; the move stays local and
        // marks DELIVERED dirty until SaveOrder sends it.
        viewModel.onAction(MoveJob(backup.id, "DELIVERED", -1))
        assertEquals(setOf("DELIVERED"), viewModel.state.value.dirtyStages)
        viewModel.onAction(SaveOrder)
        // Once isOrderDirty clears, the server must report backup before album.
        until { !it.isOrderDirty }
        assertEquals(listOf(backup.id, album.id), delivered().takeLast(2).map { it.id })

        viewModel.onAction(MoveJob(album.id, "DELIVERED", -1))
        // An unsaved move makes AttemptBack open the discard prompt instead of leaving.
        viewModel.onAction(AttemptBack)
        assertTrue(viewModel.state.value.showDiscardDialog)
        viewModel.onAction(DiscardAndBack)
        assertEquals(GlobalSettingsUiEvent.NavigateBack, viewModel.uiEvent.next())
        // Discarding resets jobs to originalJobs, which drops the unsaved move.
        assertEquals(viewModel.state.value.originalJobs, viewModel.state.value.jobs)

        viewModel.onAction(RequestDelete(album.id))
        // Deleting takes two steps, RequestDelete naming the job and ConfirmDelete removing it;
        // the state is awaited until the list drops it.
        viewModel.onAction(ConfirmDelete)
        until { state -> state.jobs.none { it.id == album.id } }
        assertTrue(delivered().none { it.id == album.id })
    }
}
