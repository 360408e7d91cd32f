/*
 * Makes link.KeyValueEntry also reachable as reward.KeyValueEntry, the same type.
 */
package reward

typealias KeyValueEntry = link.KeyValueEntry
