package com.pelrelia.nav2.toolbar

import android.view.View
import com.ixnevex.reslib.model.TopBarItem

/**
 *
 *  积分显示 栏 对应的视图与配置项
 */

class IntegralMod(var view: View,var bar:TopBarItem)
