package app.valvivex.t2scholaCore.request

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class AssignmentsResponseTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun decodesAssignmentsAndRequiresCourses() {
        val response = json.decodeFromString<AssignmentsResponse>(
            """{"courses":[{"id":2,"fullname":"Physics","shortname":"PHY","timemodified":5,"assignments":[
              {"id":7,"cmid":11,"course":2,"name":"Report","duedate":100,"intro":"x"},
              {"id":8,"cmid":12,"course":2,"name":"Essay","duedate":200}]}],"warnings":[]}"""
        )
        assertEquals(listOf("Report" to 7, "Essay" to 8), response.courses[0].assignments.map { it.name to it.id })
        assertFailsWith<SerializationException> {
            json.decodeFromString<AssignmentsResponse>(
                """{"exception":"moodle_exception","errorcode":"invalidtoken","message":"Invalid token - token not found"}"""
            )
        }
    }
}
