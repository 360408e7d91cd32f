/*
 * Makes config.UserSession also reachable as user.TurboLinkSessionHolder, the same type.
 */
package user

typealias TurboLinkSessionHolder = config.UserSession
