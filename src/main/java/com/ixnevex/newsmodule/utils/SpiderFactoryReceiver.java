package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.news.BaseMessageReciver;

/**
 * The reply of a spider (author) request: sign-in to the author service, follow or unfollow.
 */
public class SpiderFactoryReceiver extends BaseMessageReciver {
}
