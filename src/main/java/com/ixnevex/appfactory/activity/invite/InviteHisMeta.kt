package com.ixnevex.appfactory.activity.invite

/**
 * One row of the invite history: a day and how many people were invited on it.
 */
class InviteHisMeta {
    var dateTime: String? = null
    /**
     * Both are kept exactly as the server's strings.
     */
    var invitNum: String? = null
}
