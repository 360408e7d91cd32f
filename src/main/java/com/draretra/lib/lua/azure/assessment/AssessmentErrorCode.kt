/*
 * Names assessment outcomes, each paired with its integer code.
 */
package com.draretra.lib.lua.azure.assessment

enum class AssessmentErrorCode(val code: Int) {
    SUCCESS(0),
    INIT_SDK_ERROR(1),
    FAILED(2),
    CANCEL(3),
    ERROR(4),
    /**
     * Used for initial silence or babble timeouts; other no-matches use NO_MATCH.
     */
    NO_VOICE(5),
    NO_MATCH(6),
}
