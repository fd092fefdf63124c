package com.ixnevex.assembly.interfaces;

/**
 * The answer of a DataInvokeUtil request: the parsed reply, the reason it failed, or a reply that is not JSON.
 */
public abstract class LoadNetworkBack<T> {

    public abstract void Suceess(T result);

    public abstract void Failure(Object reason);

    public abstract void otherData(String result);
}
