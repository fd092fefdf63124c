package com.ixnevex.model.interfaces;

/**
 * A comment that can be shown or shared: its text, title, link and id.
 */
public interface ICommentObj {

    String getContent();

    String getTitle();

    String getUrl();

    long getId();
}
