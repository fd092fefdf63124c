/*
 * Holds one voice-assistant entry. helperType decides which fields are used: text for TxtItem, and
 * search results or a navigation result for CardItem. The companion factories set the type and its
 * fields together.
 */
package com.pelrelia.asr.model

import com.pelrelia.asr.AsrSearchItem

class HelperDataItem {

    var helperType: HelperType = HelperType.TxtItem
    var searchNewsItems: List<AsrSearchItem>? = null
    var text: String? = ""
    var searchText:String? = ""
    var navigate:AsrCmdResultItem? = null

    companion object {
        @JvmStatic
        fun buildTxtMsg(txt: String): HelperDataItem {
            val item = HelperDataItem()
            item.helperType = HelperType.TxtItem
            item.text = txt
            return item
        }


        @JvmStatic
        fun buildSearchMsg(searchData: List<AsrSearchItem>? = null): HelperDataItem {
            val item = HelperDataItem()
            item.helperType = HelperType.CardItem
            item.searchNewsItems = searchData
            return item
        }

        @JvmStatic
        fun buildOpenNavMsg(navigate: AsrCmdResultItem?): HelperDataItem{
            // Starts from a search card with a null list, so the result is a CardItem that carries
            // only navigate.
            val item = buildSearchMsg()
            item.navigate = navigate
            return item
        }

        @JvmStatic
        fun buildFailedMsg():HelperDataItem{
            // Yields a CardItem with no search items and no navigate, the same fields that
            // buildSearchMsg() gives with its null default.
            val item = HelperDataItem()
            item.helperType = HelperType.CardItem
            return item
        }
    }

}
