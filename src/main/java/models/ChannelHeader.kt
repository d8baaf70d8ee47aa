package models

/** One channel beside the phone programme guide's rows. */
class ChannelHeader {
    var name: String? = null
    var iconUrl: String? = null
}
