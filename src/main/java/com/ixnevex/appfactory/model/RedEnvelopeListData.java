package com.ixnevex.appfactory.model;

import com.ixnevex.model.Paging;

import java.util.List;

/**
 * One page of red envelopes as the server sends it in "data" ({meta:[...], paging:{...}}), read
 * with Gson.
 */
public class RedEnvelopeListData {

    public List<RedEnvelope> meta;
    public Paging paging;

    /** One red envelope: what it was for, its amount (yuan), its status and when it came. */
    public static class RedEnvelope {
        public String id;
        public String title;
        public String money;
        public int status;
        public String createTime;
    }
}
