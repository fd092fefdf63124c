/*
 * Sectioned-list entry: the first constructor builds a header row with a title string, the second
 * a row holding one HistoryBean.
 */
package com.ixnevex.newsmodule.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HistorySectionBean extends SectionEntity<HistoryBean> {
    public HistorySectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HistorySectionBean(HistoryBean t) {
        super(t);
    }
}
