/*
 * Holds one grade record for an assignment submission, decoded with kotlinx.serialization.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

/**
 * Only assignment, grade and gradefordisplay may be absent from input; any other missing field
 * makes decoding fail.
 */
@Serializable
data class AssignmentSubmissionGrade(
    val id: Int,
    val assignment: Int? = null,
    val userid: Int,
    val attemptnumber: Int,
    val timecreated: Int,
    val timemodified: Int,
    val grader: Int,
    val grade: String? = null,
    val gradefordisplay: String? = null
)
