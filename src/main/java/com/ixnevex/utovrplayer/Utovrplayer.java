package com.ixnevex.utovrplayer;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The VR player (types 9, 12, 13), started by class name: shows the handed title.
 */
public class Utovrplayer extends ItemDetailActivity {
}
