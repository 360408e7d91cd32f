/*
 * Lets environment code name config.ServerEnvironment without importing config.
 */
package environment

typealias ServerEnvironment = config.ServerEnvironment
