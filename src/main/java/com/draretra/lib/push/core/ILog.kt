/*
 * Declares an interface of single-letter methods, each taking a String tag with a message, a
 * nullable Throwable, or both, and returning nothing.
 */
package com.draretra.lib.push.core

interface ILog {
    fun d(tag: String, msg: String);

    fun i(tag: String, msg: String);
    fun w(tag: String, msg: String);
    fun w(tag: String, msg: String, e: Throwable?);
    fun w(tag: String, e: Throwable?);
    fun v(tag: String, msg: String);
    fun e(tag: String, msg: String);
    fun e(tag: String, e: Throwable?);
    fun e(tag: String, msg: String, e: Throwable?);
}
