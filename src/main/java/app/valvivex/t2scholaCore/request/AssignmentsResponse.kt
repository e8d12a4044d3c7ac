/*
 * Holds the course list of an assignments reply; it has no default, so decoding needs the courses
 * key.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable data class AssignmentsResponse(val courses: List<AssignmentCourseResponse>)
