/*
 * The audio live detail screen reuses the shared detail logic with its own layout, and adds a
 * button that opens the programme list for the handed item.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * The audio live screen (type 10): shows the handed item; its programme button opens the
 * programme screen (ChatLiveProgressListActivity) for it.
 */
public class AudioLiveDetailActivity extends ItemDetailActivity {

    @Override
    public int getLayoutResID() {
        // This layout must also contain item_detail_title, because the inherited onCreate looks it
        // up and sets its text.
        return R.layout.activity_audio_live_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.audioProgramBtn).setOnClickListener(v -> {
            Intent intent = new Intent(this, ChatLiveProgressListActivity.class);
            intent.putExtra("data", handedItem());
            intent.putExtra("COLOR", AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
            intent.putExtra("isPlay", false);
            // The programme screen is opened in a not-playing state, with zero start and end
            // times.
            intent.putExtra("START_LONG", 0L);
            intent.putExtra("END_LONG", 0L);
            startActivity(intent);
        });
    }
}
