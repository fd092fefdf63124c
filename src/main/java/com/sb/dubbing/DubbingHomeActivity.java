package com.sb.dubbing;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The dubbing screen (type 5, dubbing items): shows the handed item.
 */
public class DubbingHomeActivity extends ItemDetailActivity {
}
