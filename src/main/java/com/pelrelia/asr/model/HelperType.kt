package com.pelrelia.asr.model

//语音助手数据类型
enum class HelperType {
    //文本类型
    TxtItem,
    //卡片类型
    CardItem
}
