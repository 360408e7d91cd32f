/*
 * Holds a campaign's title, language, URL, user and position, all mutable.
 */
package app.listener

class ListenerPointProperties {
    var campaignTitle: String = ""
    var campaignLang: String = ""
    var campaignUrl: String = ""
    var user: String = ""
    var position: Int = 0
}
