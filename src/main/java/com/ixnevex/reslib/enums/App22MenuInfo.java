package com.ixnevex.reslib.enums;

/**
 * A home with side menus: what its left and right menus hold (null for none). The top bar's member
 * and navigate buttons open the menu that holds them by a local broadcast.
 */
public interface App22MenuInfo {

    /**
     * Each getter returns null when that menu does not hold that button.
     */
    Object getContainLeftMember();

    Object getContainRightMember();

    Object getContainLeftNavigate();

    Object getContainRightNavigate();
}
