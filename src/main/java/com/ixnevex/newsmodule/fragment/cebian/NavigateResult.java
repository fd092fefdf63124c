/*
 * Binds DataResultModel's payload type to NavigateBean and adds no members.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import com.ixnevex.model.DataResultModel;

public class NavigateResult extends DataResultModel<NavigateBean> {
}
