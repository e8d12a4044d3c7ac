package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

/**
 * One entry of a course's assignments; no field has a default, so every key is required.
 */
@Serializable
data class AssignmentResponse(
    val id: Int,
    val cmid: Int,
    val course: Int,
    val name: String,
    val duedate: Int
)
