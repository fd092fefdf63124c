/*
 * Click actions for top-bar controls, each paired with its string value.
 */
package com.ixnevex.reslib.enums

enum class TopBarControlClickType(val value: String) {
    home("home"),
    top("top"),
    refresh("refresh"),
    third_link("third_link"),
    turn_link("turn_link ")
}
