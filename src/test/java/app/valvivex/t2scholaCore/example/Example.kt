/*
 * Prints every assignment reachable with a token, with its due time, submission status and grade,
 * read from a Moodle site's REST web service. MoodleRequest fills in the Request fields for one
 * web-service function. main sends one assignments call and then one submission-status call per
 * assignment, all through APIClientImplSend2 on one shared APIClientImpl.
 */
package app.valvivex.t2scholaCore.example

import app.valvivex.t2scholaCore.APIClientImpl
import app.valvivex.t2scholaCore.APIClientImplSend2
import app.valvivex.t2scholaCore.request.AssignmentSubmissionStatusResponse
import app.valvivex.t2scholaCore.request.AssignmentsResponse
import app.valvivex.t2scholaCore.request.interface_.Request
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.net.HttpCookie
import java.time.Instant

/**
 * Unknown keys are skipped, so a reply only needs the fields the response classes declare.
 */
private val json = Json { ignoreUnknownKeys = true }

// A call to a Moodle site's REST endpoint, decoded with the given serializer.
class MoodleRequest(
    override val baseURL: String,
    token: String,
    function: String,
    private val serializer: KSerializer<*>,
    parameters: Map<String, Any> = emptyMap()
) : Request {
    override val path = "/webservice/rest/server.php"
    override val httpMethod = "GET"
    /**
     * Entries in parameters come last, so they override a fixed key with the same name. Adding
     * "assignid" to 7 gives four query entries.
     */
    override val queryParameters = mapOf("wstoken" to token, "wsfunction" to function, "moodlewsrestformat" to "json") + parameters
    override val headerFields: Map<String, String>? = null
    override val cookies: List<HttpCookie>? = null
    override fun decode(body: String) = json.decodeFromString(serializer, body)
}

// Prints each assignment's submission status and grade; args: the site's base URL and a token.
fun main(args: Array<String>) = runBlocking {
    // Fewer than two arguments throw here; any extra arguments are ignored.
    val (baseURL, token) = args
    val client = APIClientImpl()
    val request = MoodleRequest(baseURL, token, "mod_assign_get_assignments", AssignmentsResponse.serializer())
    // The decoded value is cast to the serializer's type, so a reply decoded as another type
    // throws ClassCastException.
    for (course in (APIClientImplSend2(request, client)() as AssignmentsResponse).courses) for (assignment in course.assignments) {
        val statusRequest = MoodleRequest(baseURL, token, "mod_assign_get_submission_status",
            AssignmentSubmissionStatusResponse.serializer(), mapOf("assignid" to assignment.id))
        val status = APIClientImplSend2(statusRequest, client)() as AssignmentSubmissionStatusResponse
        // duedate is in epoch seconds: 86400 prints as 1970-01-02T00:00:00Z.
        val due = Instant.ofEpochSecond(assignment.duedate.toLong())
        println("${course.shortname}: ${assignment.name}, due $due, ${status.lastattempt?.submission?.status ?: "no submission"}, " +
            (status.feedback?.gradefordisplay ?: "no grade"))
    }
}
