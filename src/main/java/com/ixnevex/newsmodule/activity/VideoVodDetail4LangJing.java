package com.ixnevex.newsmodule.activity;

/**
 * The Qingdao tenant's video screen (type 5): shows the handed item.
 */
public class VideoVodDetail4LangJing extends ItemDetailActivity {
}
