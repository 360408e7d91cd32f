/*
 * Holds a numeric error code and message for a network failure. Exception() is called with no
 * arguments, so the inherited message is null and only the getters carry the details.
 */
package ai.velvatro.sdk.network

class VelvaTroNetworkException(velvaTroErrCode: Int, errMessage: String) : Exception() {
    private var velvaTroErrCode: Int
    private var velvaTroErrMessage: String

    fun getVelvaTroErrCode(): Int {
        return velvaTroErrCode
    }

    fun getVelvaTroErrMessage(): String {
        return velvaTroErrMessage
    }

    init {
        this.velvaTroErrCode = velvaTroErrCode
        velvaTroErrMessage = errMessage
    }
}
