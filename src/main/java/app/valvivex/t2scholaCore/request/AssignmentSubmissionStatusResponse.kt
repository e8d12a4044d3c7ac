/*
 * Holds a decoded assignment submission status: the latest attempt, its feedback and any earlier
 * attempts.
 */
package app.valvivex.t2scholaCore.request

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when the reply leaves out any of these keys.
 */
@Serializable data class AssignmentSubmissionStatusResponse(val lastattempt: AssignmentSubmissionLastAttempt? = null,
                                                            val feedback: AssignmentSubmissionFeedback? = null,
                                                            val previousattempts: List<AssignmentSubmissionPreviousAttempt>? = null)
