package com.pelrelia.nav2.toolbar

import android.view.View
import com.ixnevex.reslib.model.TopBarItem
import com.ixnevex.reslib.util.ModuleReferenceConfig
import com.pelrelia.nav2.startActivity

/**
 * The top bar's voice helper button: opens the voice search screen.
 */
class VoiceHelperClickListener(item: TopBarItem, toolBar: HqySbToolBar, frag: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        // The nav2 extension opens the screen by class name, with the extra "flag" set to false.
        v.context.startActivity(ModuleReferenceConfig.VoiceRecognSearch)
    }
}
