package com.ixnevex.reslib.util;

/**
 * What a list row keeps in its view's tag: the row's holder and the adaptor that binds it.
 */
public class ViewHolder {

    /**
     * Both are typed Object, so readers cast back to the types they stored.
     */
    private Object holder;
    private Object adaptor;

    public Object getHolder() {
        return holder;
    }

    public void setHolder(Object holder) {
        this.holder = holder;
    }

    public Object getAdaptor() {
        return adaptor;
    }

    public void setAdaptor(Object adaptor) {
        this.adaptor = adaptor;
    }
}
