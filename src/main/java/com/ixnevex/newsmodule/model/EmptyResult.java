/*
 * Binds DataResultModel's type parameter to AddHistoryReturnBean; it adds no members.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.DataResultModel;

public class EmptyResult extends DataResultModel<AddHistoryReturnBean> {
}
