package com.pelrelia.nav2.fragment

const val NONE=0

// 动态 添加 对应的透明背景
const val TRANSBG=1

// 默认 初始的 滑动范围： position为0
const val FLAG_SCROLL_INIT=0

// 滑到列表最顶部
const val FLAG_SCROLL_TOP=1

// >=1 位置
const val FLAG_SCROLL_POSITION=2

// 使用二楼  文章列表对应的 区域 业务逻辑
const val SECONDFLOOR=2


 /**
  * NONE is zero, and no bit can match zero, so it is only true when the flags are exactly 0.
  */
 fun hasFlag(scrollFlags:Int,flag:Int):Boolean{
     if(flag==NONE){
         return scrollFlags==flag
     }
     return (scrollFlags and flag)!=0
}
