package com.ixnevex.model;

/**
 * A reply bean {state, message, data:{meta, paging}} whose meta is of type T.
 */
public class DataResultModel<T> {
    public boolean state;
    public String message;
    public Data<T> data;

    /**
     * More pages follow while the current page is not the last one.
     */
    public boolean haveMore() {
        // Without data or paging, no further pages are assumed.
        if (data == null || data.getPaging() == null) {
            return false;
        }
        // Compared by inequality: page 2 of 3 gives true, 3 of 3 gives false, and a current page
        // past the last also gives true.
        return data.getPaging().getCurrentPage() != data.getPaging().getLastPage();
    }

    public static class Data<T> {
        private T meta;
        private Paging paging;

        public T getMeta() {
            return meta;
        }

        public void setMeta(T meta) {
            this.meta = meta;
        }

        public Paging getPaging() {
            return paging;
        }

        public void setPaging(Paging paging) {
            this.paging = paging;
        }
    }
}
