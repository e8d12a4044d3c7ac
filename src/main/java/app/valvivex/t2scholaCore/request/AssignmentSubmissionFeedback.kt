/*
 * Serializable feedback record; every field defaults to null, so absent keys decode without error.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmissionFeedback(
    val grade: AssignmentSubmissionGrade? = null,
    val gradefordisplay: String? = null,
    val gradeddate: Int? = null
)
