/*
 * Holds a set of engine values (version, service, environment codes, a timestamp, two key byte
 * arrays each with its own length field, and script data as a string), with equality, hashing and
 * text written by hand. The hand-written methods are needed because the generated ones would
 * compare and hash the byte arrays by reference.
 */
package com.draretra.lib.lua.core

data class EngineInfo(
    val version: Short,
    val service: String,
    val env: Short,
    val timestamp: Long,
    val envMethod: Short,
    val plainKeyLen: Int,
    val plainKey: ByteArray,
    val encKeyLen: Int,
    val encKey: ByteArray,
    val dataLen: Int,
    val scriptData: String
) {
    /**
     * Two instances are equal when the scalar fields, service and the contents of both key arrays
     * match; dataLen and scriptData are not compared, so infos that differ only there count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EngineInfo

        if (version != other.version) return false
        if (service != other.service) return false
        if (env != other.env) return false
        if (timestamp != other.timestamp) return false
        if (envMethod != other.envMethod) return false
        if (plainKeyLen != other.plainKeyLen) return false
        // contentEquals compares the bytes, so two separately built arrays holding the same values
        // match.
        if (!plainKey.contentEquals(other.plainKey)) return false
        if (encKeyLen != other.encKeyLen) return false
        if (!encKey.contentEquals(other.encKey)) return false

        return true
    }

    /**
     * Only version, service, env, timestamp and envMethod feed the hash, so any two infos that
     * equals accepts already share these fields and get the same hash.
     */
    override fun hashCode(): Int {
        var result = version.toInt()
        result = 31 * result + service.hashCode()
        result = 31 * result + env
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + envMethod
        return result
    }

    /**
     * scriptData is left out of this text, and the two key arrays go through append(Any), which
     * prints each array's object identity rather than its bytes.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("[Engine-Info:{")
            .append("version:")
            .append(version)
            .append(",service:")
            .append(service)
            .append(",env:")
            .append(env)
            .append(",timestamp:")
            .append(timestamp)
            .append(",envMethod:")
            .append(envMethod)
            .append(",plainKeyLen:")
            .append(plainKeyLen)
            .append(",plainKey:")
            .append(plainKey)
            .append(",encKeyLen:")
            .append(encKeyLen)
            .append(",encKey:")
            .append(encKey)
            .append(",dataLen:")
            .append(dataLen)
            .append("}]")
        return sb.toString()
    }

}
