/*
 * Mutable holder for an Azure region, key and token, each defaulting to an empty string.
 */
package com.draretra.lib.lua.entity

/**
 * azure token 数据
 */
class TransAzureConfig {
    var region = ""
    var key = ""
    var token = ""
    override fun toString(): String {
        return "TransAzureConfig(region='$region', key='$key', token='$token')"
    }

}
