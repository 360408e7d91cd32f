package config

/** The user session that requests carry; VelvaTro.defaultSession and .session are this one. */
class UserSession {
    var userId: String = ""
    var userName: String = ""
    var userEmail: String = ""
    var userPhone: String = ""
    var nickName: String = ""
    var avatar: String = ""
    var inviteCode: String = ""
    var tags: ArrayList<String> = ArrayList()
}
