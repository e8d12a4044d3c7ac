/*
 * Holds one course with its assignments, filled by kotlinx.serialization from fields of the same
 * names.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentCourseResponse(
    val id: Int,
    val fullname: String,
    val shortname: String,
    val timemodified: Int,
    val assignments: List<AssignmentResponse>
)
