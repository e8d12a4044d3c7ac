/*
 * Serializable wrapper whose submission defaults to null when absent from decoded input.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmissionLastAttempt (
    val submission: AssignmentSubmission?=null
)
