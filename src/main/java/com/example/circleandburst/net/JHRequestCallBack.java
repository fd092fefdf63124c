package com.example.circleandburst.net;

/**
 * The answer of a circle request: the reply text or the error, each with the request's source tag,
 * then finishBack.
 */
public interface JHRequestCallBack {
    void dataBack(String result, int source);

    void errorBack(String errorInfo, int source);

    /**
     * Always called last, after dataBack or errorBack, whatever the outcome.
     */
    void finishBack();
}
