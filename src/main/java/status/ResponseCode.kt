package status

/** Result codes: the server's SUCCESS, and the SDK's own for a request not sent or not answered. */
enum class ResponseCode(val code: Int) {
    SUCCESS(0), ERROR_INVALID_REQUEST(-1), ERROR_GATEWAY(-2)
}
