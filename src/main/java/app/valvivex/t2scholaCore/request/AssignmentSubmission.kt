/*
 * Serializable submission record; no field has a default, so decoding fails when any of the six
 * keys is absent.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentSubmission(
    val id: Int,
    val userid: Int,
    val attemptnumber: Int,
    val timecreated: Int,
    val timemodified: Int,
    val status: String
)
