/*
 * A Serializable bean that pairs a colour string with an int transparency, read and set through
 * its getters and setters.
 */
package com.ixnevex.reslib.model;

import java.io.Serializable;

/**
 * A nav title colour: "#rrggbb" and its transparency.
 */
public class NavFontColor implements Serializable {
    private String color;
    /**
     * An int field, so it reads 0 until it is set.
     */
    private int transparency;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }
}
