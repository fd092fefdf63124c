package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

/**
 * The envelope of a search reply (state, message, paging) as the search invoker's callbacks take it.
 */
public class SearchMsgReciver extends BaseMessageReciver {
}
