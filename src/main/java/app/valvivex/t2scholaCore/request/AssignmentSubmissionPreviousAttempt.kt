/*
 * Serializable earlier attempt: attemptnumber must be present to decode, while submission and
 * grade default to null when missing.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmissionPreviousAttempt (
    val attemptnumber: Int,
    val submission: AssignmentSubmission?=null,
    val grade: AssignmentSubmissionGrade?=null
)
