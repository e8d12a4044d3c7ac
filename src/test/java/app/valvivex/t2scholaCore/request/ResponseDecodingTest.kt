/*
 * Decodes saved web-service JSON from stubs/data into the response classes, using the same lenient
 * Json setting as the example. One test checks the assignment list and that a reply without
 * courses fails. The other checks that submission-status parts are optional while nested entries
 * keep their required keys.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ResponseDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesAssignmentsAndRequiresCourses() {
        val courses = json.decodeFromString<AssignmentsResponse>(File("stubs/data/mod_assign_get_assignments.json").readText()).courses
        assertEquals(listOf("Lab report" to 7, "Final essay" to 8), courses.single().assignments.map { it.name to it.id })
        // An error reply has no courses key, so decoding throws instead of giving an empty list.
        assertFailsWith<SerializationException> { json.decodeFromString<AssignmentsResponse>("""{"errorcode":"invalidtoken"}""") }
    }

    @Test
    fun decodesSubmissionStatusWithOptionalParts() {
        val status = json.decodeFromString<AssignmentSubmissionStatusResponse>(File("stubs/data/mod_assign_get_submission_status_7.json").readText())
        assertEquals("submitted", status.lastattempt?.submission?.status)
        assertEquals(3, status.feedback?.grade?.grader)
        assertEquals(0, status.previousattempts?.single()?.attemptnumber)
        // "{}" equals the no-argument instance, so each top-level field has a default.
        assertEquals(AssignmentSubmissionStatusResponse(), json.decodeFromString("{}"))
        // An attempt entry with no keys fails, so at least one of its fields is required.
        assertFailsWith<SerializationException> { json.decodeFromString<AssignmentSubmissionStatusResponse>("""{"previousattempts":[{}]}""") }
    }
}
