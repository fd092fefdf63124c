package com.ixnevex.model.news;

/**
 * A list page as the tip-off feed reads it: the items (meta), the components and the paging of
 * ArticleListData.
 */
public class ArticleListDataWithAdv extends ArticleListData {
}
