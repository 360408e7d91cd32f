// Stand-in for Aliyun log's LogProducerCallback (its producer is native): told how a send ended.
package com.aliyun.sls.android.producer

interface LogProducerCallback {
    fun onCall(resultCode: Int, reqId: String?, errorMessage: String?, logBytes: Int, compressedBytes: Int)
}
