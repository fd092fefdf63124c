/*
 * Groups the top-bar controls into four lists, one per place. Each setter stores the reference it
 * is given rather than a copy, so later changes by the caller show through the getters. A place
 * that was never set reads as null, not as an empty list.
 */
package com.ixnevex.reslib.model;

import java.io.Serializable;
import java.util.List;

/**
 * The controls of the home top bar by place: left, middle, right and the row below.
 */
public class Top_bar implements Serializable {
    private List<TopBarItem> left;
    private List<TopBarItem> middle;
    private List<TopBarItem> right;
    private List<TopBarItem> bottom;

    public List<TopBarItem> getLeft() {
        return left;
    }

    public void setLeft(List<TopBarItem> left) {
        this.left = left;
    }

    public List<TopBarItem> getMiddle() {
        return middle;
    }

    public void setMiddle(List<TopBarItem> middle) {
        this.middle = middle;
    }

    public List<TopBarItem> getRight() {
        return right;
    }

    public void setRight(List<TopBarItem> right) {
        this.right = right;
    }

    public List<TopBarItem> getBottom() {
        return bottom;
    }

    public void setBottom(List<TopBarItem> bottom) {
        this.bottom = bottom;
    }
}
