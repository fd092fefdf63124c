package com.ixnevex.newsmodule.model;

import com.ixnevex.model.DataResultModel;

import java.util.List;

/**
 * Result whose data is a list of apps found by a search.
 */
public class SearchAppResult extends DataResultModel<List<SearchAppResult.AppItem>> {

    /** An app: its name and icon, and the news type and url that a tap opens. */
    public static class AppItem {
        /**
         * Public fields with no setters. type is an int here, while HistoryBean keeps its type as
         * a String.
         */
        public int id;
        public String name;
        public String logo;
        public int type;
        public String url;
    }
}
