/*
 * Stand-in for the studio's server, which can't be had here: a small in-memory Ktor server on
 * 127.0.0.1 that serves only the calls the app's jobs make. It "e-mails" codes by printing them to
 * its console and keeps them in [StubServer.sentCodes]. Start it with `mvn -q test-compile exec:java@stub`.
 */
package com.evradex.wc.stub

import com.evradex.wc.shared.model.*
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
import io.ktor.server.routing.*
import kotlinx.serialization.json.*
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
    private val crew = linkedMapOf<String, BookingCrew>()
    private val jobs = linkedMapOf<String, BookingJob>()
    private val globalJobs = linkedMapOf<String, GlobalJob>()
    private val exclusions = mutableMapOf<String, MutableSet<String>>()
    private val invoices = linkedMapOf<String, Invoice>()
    private val leads = linkedMapOf<String, Lead>()

    private fun newId() = UUID.randomUUID().toString()

    private fun sendCode(email: String): Map<String, String> {
        val code = Random.nextInt(100_000, 1_000_000).toString()
        sentCodes[email] = code
        println("code for $email: $code")
        return message("Code sent to $email")
    }

    private fun message(text: String) = mapOf("message" to text)

    /** Signs in the e-mail whose last code the body's [codeField] holds; that code also proves the address. */
    private suspend fun ApplicationCall.signInWith(codeField: String) {
        val f = fields()
        val email = f["email"]!!
        if (sentCodes[email] == null || sentCodes[email] != f[codeField]) return fail(HttpStatusCode.BadRequest, "Invalid code")
        sentCodes.remove(email)
        val account = accounts.getValue(email).apply { verified = true }
        val token = newId()
        tokens[token] = account.user
        respond(LoginResponse(token, account.user))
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
        post("verify-email") { call.signInWith("code") }
        post("resend-verification") { call.respond(sendCode(call.fields()["email"]!!)) }
        post("login") {
            val f = call.fields()
            val account = accounts[f["email"]]
            if (account == null || account.password != f["password"]) return@post call.fail(HttpStatusCode.Unauthorized, "Invalid email or password")
            if (!account.verified) return@post call.fail(HttpStatusCode.Forbidden, "Email not verified")
            call.respond(sendCode(account.user.email))
        }
        post("verify-login-otp") { call.signInWith("otp") }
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

    /** Stores what [create] makes of a new id, and answers it. */
    private suspend inline fun <reified T : Any> ApplicationCall.add(store: MutableMap<String, T>, create: (String) -> T) {
        val id = newId()
        store[id] = create(id)
        respond(store.getValue(id))
    }

    /** Replaces the entry that the path parameter [key] names with [change] of it, and answers it. */
    private suspend inline fun <reified T : Any> ApplicationCall.edit(
        store: MutableMap<String, T>,
        key: String = "id",
        change: (T) -> T,
    ) {
        val old = store[id(key)] ?: return fail(HttpStatusCode.NotFound, "Not found")
        store[id(key)] = change(old)
        respond(store.getValue(id(key)))
    }

    private suspend fun ApplicationCall.remove(store: MutableMap<String, *>, key: String = "id") =
        if (store.remove(id(key)) == null) fail(HttpStatusCode.NotFound, "Not found") else respond(HttpStatusCode.OK)

    private fun Route.bookings() = secured("bookings") {
        get { call.respond(bookings.values.toList()) }
        post {
            val request = call.receive<CreateBookingRequest>()
            call.add(bookings) { Booking(it, request.clientName, request.eventDate) }
        }
        get("overview") {
            val byStatus = bookings.values.groupingBy { it.status.name }.eachCount()
            call.respond(BookingOverviewStats(bookings.size, byStatus))
        }
        get("my-shoots") { call.respond(crewBookings(call.user()!!, JobDepartment.SHOOT)) }
        get("my-editing") { call.respond(crewBookings(call.user()!!, JobDepartment.EDIT)) }
        route("{id}") {
            put {
                val request = call.receive<UpdateBookingRequest>()
                call.edit(bookings) {
                    it.copy(clientName = request.clientName ?: it.clientName, eventDate = request.eventDate ?: it.eventDate)
                }
            }
            post("crew") {
                val request = call.receive<CreateBookingCrewRequest>()
                call.add(crew) { BookingCrew(it, call.id(), request.userId, request.department, request.isLeader) }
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
        crew.values.filter { it.userId == user.id && it.department == department }.mapNotNull { bookings[it.bookingId] }.distinct()

    private fun Route.bookingJobs() = route("jobs") {
        get { call.respond(jobs.values.filter { it.bookingId == call.id() }) }
        post {
            val request = call.receive<CreateBookingJobRequest>()
            call.add(jobs) { BookingJob(it, call.id(), request.title, assignedTo = request.assignedTo) }
        }
        route("{jobId}") {
            put("done") {
                val isDone = call.fields()["isDone"].toBoolean()
                call.edit(jobs, "jobId") { it.copy(isDone = isDone) }
            }
            put("assign") {
                val assignedTo = call.fields()["assignedTo"]
                call.edit(jobs, "jobId") { it.copy(assignedTo = assignedTo) }
            }
            delete { call.remove(jobs, "jobId") }
        }
    }

    private fun Route.globalJobs() = secured("global-jobs") {
        get { call.respond(globalJobs.values.sortedBy { it.position }) }
        post {
            val request = call.receive<CreateGlobalJobRequest>()
            val position = globalJobs.values.count { it.stage == request.stage }
            call.add(globalJobs) { GlobalJob(it, request.title, request.stage, request.department, request.specialty, position) }
        }
        put("reorder") {
            val request = call.receive<ReorderGlobalJobsRequest>()
            request.orderedIds.forEachIndexed { index, id ->
                globalJobs[id]?.takeIf { it.stage == request.stage }?.let { globalJobs[id] = it.copy(position = index) }
            }
            call.respond(HttpStatusCode.OK)
        }
        put("{id}") {
            val request = call.receive<UpdateGlobalJobRequest>()
            call.edit(globalJobs) {
                it.copy(
                    title = request.title ?: it.title,
                    department = request.department ?: it.department,
                    specialty = request.specialty ?: it.specialty,
                )
            }
        }
        delete("{id}") { call.remove(globalJobs) }
    }

    private fun Route.invoices() = secured("invoices") {
        get { call.respond(invoices.values.toList()) }
        post {
            val request = call.receive<CreateInvoiceRequest>()
            call.add(invoices) { Invoice(it, request.bookingId, request.amount) }
        }
        get("booking/{bookingId}") {
            val invoice = invoices.values.lastOrNull { it.bookingId == call.id("bookingId") }
            if (invoice == null) call.respond(JsonNull) else call.respond(invoice)
        }
    }

    private fun Route.leads() = secured("leads") {
        get { call.respond(leads.values.toList()) }
        post {
            val request = call.receive<CreateLeadRequest>()
            call.add(leads) { Lead(it, request.name, request.phone, request.email) }
        }
        put("{id}/status") {
            val f = call.fields()
            call.edit(leads) { it.copy(customStatusId = f["customStatusId"], notes = f["notes"]) }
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
                        val invoiced = invoices.values.sumOf { it.amount }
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
