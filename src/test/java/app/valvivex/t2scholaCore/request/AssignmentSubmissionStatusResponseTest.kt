package app.valvivex.t2scholaCore.request

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class AssignmentSubmissionStatusResponseTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesStatusWithOptionalParts() {
        val submission = """{"id":3,"userid":4,"attemptnumber":1,"timecreated":1,"timemodified":2,"status":"submitted"}"""
        val grade = """{"id":5,"userid":4,"attemptnumber":0,"timecreated":1,"timemodified":2,"grader":9,"grade":"80.00"}"""
        val response = json.decodeFromString<AssignmentSubmissionStatusResponse>(
            """{"lastattempt":{"submission":$submission,"locked":false},
              "feedback":{"grade":$grade,"gradefordisplay":"80.00 / 100.00","gradeddate":3},
              "previousattempts":[{"attemptnumber":0,"submission":$submission,"grade":$grade}],"warnings":[]}"""
        )
        assertEquals("submitted", response.lastattempt?.submission?.status)
        assertEquals("80.00 / 100.00", response.feedback?.gradefordisplay)
        assertEquals(9, response.previousattempts?.single()?.grade?.grader)
        assertEquals(AssignmentSubmissionStatusResponse(), json.decodeFromString<AssignmentSubmissionStatusResponse>("{}"))
        assertFailsWith<SerializationException> {
            json.decodeFromString<AssignmentSubmissionStatusResponse>("""{"previousattempts":[{"submission":$submission}]}""")
        }
    }
}
