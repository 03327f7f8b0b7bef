/*
 * Stand-in for the studio's server, which can't be had here: a small in-memory Ktor server on
 * 127.0.0.1 that serves only the calls the app's jobs make. It "e-mails" codes by printing them to
 * its console and keeps them in [StubServer.sentCodes]. Start it with `mvn -q test-compile exec:java@stub`.
 */
package com.evradex.wc.stub

import com.evradex.wc.shared.model.Booking
import com.evradex.wc.shared.model.BookingCrew
import com.evradex.wc.shared.model.BookingJob
import com.evradex.wc.shared.model.BookingOverviewStats
import com.evradex.wc.shared.model.BookingStatus
import com.evradex.wc.shared.model.CreateBookingCrewRequest
import com.evradex.wc.shared.model.CreateBookingJobRequest
import com.evradex.wc.shared.model.CreateBookingRequest
import com.evradex.wc.shared.model.CreateGlobalJobRequest
import com.evradex.wc.shared.model.CreateInvoiceRequest
import com.evradex.wc.shared.model.CreateLeadRequest
import com.evradex.wc.shared.model.DashboardStats
import com.evradex.wc.shared.model.GlobalJob
import com.evradex.wc.shared.model.Invoice
import com.evradex.wc.shared.model.JobDepartment
import com.evradex.wc.shared.model.Lead
import com.evradex.wc.shared.model.LoginResponse
import com.evradex.wc.shared.model.ReorderGlobalJobsRequest
import com.evradex.wc.shared.model.UpdateBookingRequest
import com.evradex.wc.shared.model.UpdateGlobalJobRequest
import com.evradex.wc.shared.model.User
import com.evradex.wc.shared.model.UserRole
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.createRouteScopedPlugin
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.util.UUID
import kotlin.random.Random

private class Account(var user: User, var password: String, var verified: Boolean)

object StubServer {
    /** The last code "e-mailed" to each address. */
    val sentCodes = mutableMapOf<String, String>()
    /** Pending team invites, e-mail to invite code; only a test's or a try's own call fills it. */
    val invites = mutableMapOf<String, String>()

    private val accounts = mutableMapOf<String, Account>()
    private val tokens = mutableMapOf<String, User>()
    private val bookings = linkedMapOf<String, Booking>()
    private val crew = mutableListOf<BookingCrew>()
    private val jobs = linkedMapOf<String, BookingJob>()
    private val globalJobs = linkedMapOf<String, GlobalJob>()
    private val exclusions = mutableMapOf<String, MutableSet<String>>()
    private val invoices = mutableListOf<Invoice>()
    private val leads = linkedMapOf<String, Lead>()

    private fun newId() = UUID.randomUUID().toString()

    private fun sendCode(email: String): Map<String, String> {
        val code = Random.nextInt(100_000, 1_000_000).toString()
        sentCodes[email] = code
        println("code for $email: $code")
        return message("Code sent to $email")
    }

    private fun message(text: String) = mapOf("message" to text)

    private fun signIn(email: String): LoginResponse {
        sentCodes.remove(email)
        val token = newId()
        tokens[token] = accounts.getValue(email).user
        return LoginResponse(token, accounts.getValue(email).user)
    }

    private suspend fun ApplicationCall.fields(): Map<String, String?> =
        receive<JsonObject>().mapValues { (it.value as? JsonPrimitive)?.contentOrNull }

    private suspend fun ApplicationCall.fail(status: HttpStatusCode, text: String) = respond(status, message(text))

    private fun ApplicationCall.user(): User? =
        request.headers["Authorization"]?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun ApplicationCall.id(name: String = "id") = parameters[name]!!

    private val requireToken = createRouteScopedPlugin("RequireToken") {
        onCall { call -> if (call.user() == null) call.fail(HttpStatusCode.Unauthorized, "Unauthorized") }
    }

    private fun Route.secured(path: String, build: Route.() -> Unit) = route(path) {
        install(requireToken)
        build()
    }

    private fun Route.auth() = route("auth") {
        post("register") {
            val f = call.fields()
            val email = f["email"]!!
            if (email in accounts) return@post call.fail(HttpStatusCode.Conflict, "Email already registered")
            accounts[email] = Account(User(newId(), f["name"]!!, email, UserRole.OWNER.name), f["password"]!!, false)
            call.respond(sendCode(email))
        }
        post("verify-email") {
            val f = call.fields()
            val email = f["email"]!!
            if (sentCodes[email] == null || sentCodes[email] != f["code"]) return@post call.fail(HttpStatusCode.BadRequest, "Invalid code")
            accounts.getValue(email).verified = true
            call.respond(signIn(email))
        }
        post("resend-verification") { call.respond(sendCode(call.fields()["email"]!!)) }
        post("login") {
            val f = call.fields()
            val account = accounts[f["email"]]
            if (account == null || account.password != f["password"]) return@post call.fail(HttpStatusCode.Unauthorized, "Invalid email or password")
            if (!account.verified) return@post call.fail(HttpStatusCode.Forbidden, "Email not verified")
            call.respond(sendCode(account.user.email))
        }
        post("verify-login-otp") {
            val f = call.fields()
            val email = f["email"]!!
            if (sentCodes[email] == null || sentCodes[email] != f["otp"]) return@post call.fail(HttpStatusCode.BadRequest, "Invalid code")
            call.respond(signIn(email))
        }
        post("resend-login-otp") { call.respond(sendCode(call.fields()["email"]!!)) }
        post("join-team") {
            val f = call.fields()
            val email = f["email"]!!
            if (invites[email] != f["inviteCode"]) return@post call.fail(HttpStatusCode.BadRequest, "Invalid invite code")
            if (f["newPassword"] != f["confirmPassword"]) return@post call.fail(HttpStatusCode.BadRequest, "Passwords do not match")
            invites.remove(email)
            val user = User(newId(), email.substringBefore('@'), email, UserRole.MEMBER.name)
            accounts[email] = Account(user, f["newPassword"]!!, true)
            call.respond(message("Welcome to the team"))
        }
    }

    private fun Route.bookings() = secured("bookings") {
        get { call.respond(bookings.values.toList()) }
        post {
            val request = call.receive<CreateBookingRequest>()
            val booking = Booking(newId(), request.clientName, request.eventDate)
            bookings[booking.id] = booking
            call.respond(booking)
        }
        get("overview") {
            val byStatus = bookings.values.groupingBy { it.status.name }.eachCount()
            call.respond(BookingOverviewStats(bookings.size, byStatus))
        }
        get("my-shoots") { call.respond(crewBookings(call.user()!!, JobDepartment.SHOOT)) }
        get("my-editing") { call.respond(crewBookings(call.user()!!, JobDepartment.EDIT)) }
        route("{id}") {
            put {
                val old = bookings[call.id()] ?: return@put call.fail(HttpStatusCode.NotFound, "Booking not found")
                val request = call.receive<UpdateBookingRequest>()
                val booking = old.copy(
                    clientName = request.clientName ?: old.clientName,
                    eventDate = request.eventDate ?: old.eventDate,
                )
                bookings[booking.id] = booking
                call.respond(booking)
            }
            post("crew") {
                val request = call.receive<CreateBookingCrewRequest>()
                val entry = BookingCrew(newId(), call.id(), request.userId, request.department, request.isLeader)
                crew += entry
                call.respond(entry)
            }
            get("exclusions") { call.respond(exclusions[call.id()].orEmpty().toList()) }
            post("exclusions/{globalJobId}") {
                exclusions.getOrPut(call.id()) { mutableSetOf() } += call.id("globalJobId")
                call.respond(HttpStatusCode.OK)
            }
            bookingJobs()
        }
    }

    private fun crewBookings(user: User, department: JobDepartment) =
        crew.filter { it.userId == user.id && it.department == department }.mapNotNull { bookings[it.bookingId] }.distinct()

    private fun Route.bookingJobs() = route("jobs") {
        get { call.respond(jobs.values.filter { it.bookingId == call.id() }) }
        post {
            val request = call.receive<CreateBookingJobRequest>()
            val job = BookingJob(newId(), call.id(), request.title, assignedTo = request.assignedTo)
            jobs[job.id] = job
            call.respond(job)
        }
        route("{jobId}") {
            put("done") { updateJob(call) { it.copy(isDone = call.fields()["isDone"].toBoolean()) } }
            put("assign") { updateJob(call) { it.copy(assignedTo = call.fields()["assignedTo"]) } }
            delete {
                jobs.remove(call.id("jobId")) ?: return@delete call.fail(HttpStatusCode.NotFound, "Job not found")
                call.respond(HttpStatusCode.OK)
            }
        }
    }

    private suspend fun updateJob(call: ApplicationCall, change: suspend (BookingJob) -> BookingJob) {
        val job = jobs[call.id("jobId")] ?: return call.fail(HttpStatusCode.NotFound, "Job not found")
        jobs[job.id] = change(job)
        call.respond(jobs.getValue(job.id))
    }

    private fun Route.globalJobs() = secured("global-jobs") {
        get { call.respond(globalJobs.values.sortedBy { it.position }) }
        post {
            val request = call.receive<CreateGlobalJobRequest>()
            val position = globalJobs.values.count { it.stage == request.stage }
            val job = GlobalJob(newId(), request.title, request.stage, request.department, request.specialty, position)
            globalJobs[job.id] = job
            call.respond(job)
        }
        put("reorder") {
            val request = call.receive<ReorderGlobalJobsRequest>()
            request.orderedIds.forEachIndexed { index, id ->
                globalJobs[id]?.takeIf { it.stage == request.stage }?.let { globalJobs[id] = it.copy(position = index) }
            }
            call.respond(HttpStatusCode.OK)
        }
        put("{id}") {
            val old = globalJobs[call.id()] ?: return@put call.fail(HttpStatusCode.NotFound, "Job not found")
            val request = call.receive<UpdateGlobalJobRequest>()
            val job = old.copy(
                title = request.title ?: old.title,
                department = request.department ?: old.department,
                specialty = request.specialty ?: old.specialty,
            )
            globalJobs[job.id] = job
            call.respond(job)
        }
        delete("{id}") {
            globalJobs.remove(call.id()) ?: return@delete call.fail(HttpStatusCode.NotFound, "Job not found")
            call.respond(HttpStatusCode.OK)
        }
    }

    private fun Route.invoices() = secured("invoices") {
        get { call.respond(invoices.toList()) }
        post {
            val request = call.receive<CreateInvoiceRequest>()
            val invoice = Invoice(newId(), request.bookingId, request.amount)
            invoices += invoice
            call.respond(invoice)
        }
        get("booking/{bookingId}") {
            val invoice = invoices.lastOrNull { it.bookingId == call.id("bookingId") }
            if (invoice == null) call.respond(JsonNull) else call.respond(invoice)
        }
    }

    private fun Route.leads() = secured("leads") {
        get { call.respond(leads.values.toList()) }
        post {
            val request = call.receive<CreateLeadRequest>()
            val lead = Lead(newId(), request.name, request.phone, request.email)
            leads[lead.id] = lead
            call.respond(lead)
        }
        put("{id}/status") {
            val old = leads[call.id()] ?: return@put call.fail(HttpStatusCode.NotFound, "Lead not found")
            val f = call.fields()
            val lead = old.copy(customStatusId = f["customStatusId"], notes = f["notes"])
            leads[lead.id] = lead
            call.respond(lead)
        }
    }

    fun start(port: Int, wait: Boolean = false) = embeddedServer(CIO, port = port, host = "127.0.0.1") {
        install(ContentNegotiation) { json() }
        routing {
            route("api") {
                auth()
                bookings()
                globalJobs()
                invoices()
                leads()
                secured("dashboard") {
                    get {
                        val invoiced = invoices.sumOf { it.amount }
                        val active = bookings.values.count { it.status != BookingStatus.CLOSED }
                        call.respond(DashboardStats(leads.size, active, invoiced))
                    }
                }
            }
        }
    }.start(wait)
}

fun main() {
    StubServer.start(System.getenv("PORT")?.toInt() ?: 8080, wait = true)
}
