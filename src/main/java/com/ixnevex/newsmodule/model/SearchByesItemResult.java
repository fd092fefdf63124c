/*
 * Binds DataResultModel's type parameter to a list of SearchByesitem; it adds no members.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.DataResultModel;

import java.util.List;

public class SearchByesItemResult extends DataResultModel<List<SearchByesitem>>{
}
