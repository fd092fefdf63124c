/*
 * Binds DataResultModel's type parameter to a list of SpiderArticleItem; it adds no members.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.DataResultModel;

import java.util.List;

public class SearchSpiderArticleResult extends DataResultModel<List<SpiderArticleItem>>{

}
