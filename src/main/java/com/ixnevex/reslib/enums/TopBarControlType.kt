/*
 * Top-bar control kinds, each paired with the string matched against a top-bar item's type.
 */
package com.ixnevex.reslib.enums

enum class TopBarControlType(val value: String) {
    appfac("appfac"),
    text("text"),
    navigate("navigate"),
    searchBox("searchBox"),
    searchBtn("searchBtn"),
    logo("logo"),
    date("date"),
    weather("weather"),
    qrCode("qrCode"),
    member("member"),
    voiceHelper("voiceHelper"),
    integral("integral")
}
