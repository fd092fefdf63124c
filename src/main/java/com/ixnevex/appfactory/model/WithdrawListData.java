package com.ixnevex.appfactory.model;

import com.ixnevex.model.Paging;

import java.util.List;

/**
 * One page of withdrawal records as the server sends it in "data" ({meta:[...], paging:{...}}),
 * read with Gson.
 */
public class WithdrawListData {

    public List<Withdraw> meta;
    public Paging paging;

    /** One withdrawal: its amount (yuan), how it stands and when it was asked for. */
    public static class Withdraw {
        public String id;
        public String money;
        public String statusName;
        public String createTime;
    }
}
