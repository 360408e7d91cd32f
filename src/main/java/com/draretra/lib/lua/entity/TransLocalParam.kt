/*
 * Mutable holder for the area_code and TKK strings, both empty by default.
 */
package com.draretra.lib.lua.entity

class TransLocalParam {
    var area_code = ""
    var TKK = ""
    override fun toString(): String {
        return "TransLocalParam(area_code='$area_code', TKK='$TKK')"
    }

}
