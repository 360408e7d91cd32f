/*
 * Makes link.CustomDataBuilder usable as app.data.CustomDataBuilder; both names mean one type.
 */
package app.data

typealias CustomDataBuilder = link.CustomDataBuilder
