/*
 * Makes config.ServerEnvironment usable as app.environment.ServerEnvironment; both names mean one
 * type.
 */
package app.environment

typealias ServerEnvironment = config.ServerEnvironment
