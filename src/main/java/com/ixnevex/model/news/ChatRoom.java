package com.ixnevex.model.news;

/**
 * The chat room of an article detail: whether it is open and its group.
 */
public class ChatRoom {
    /**
     * An unset isOpen is false, so a room without it reads as closed.
     */
    public boolean isOpen;
    public String name;
    public String groupId;
    public String ownerAccount;
}
