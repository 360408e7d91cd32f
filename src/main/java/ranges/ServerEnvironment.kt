/*
 * Makes config.ServerEnvironment also reachable as ranges.ServerEnvironment, the same type.
 */
package ranges

typealias ServerEnvironment = config.ServerEnvironment
