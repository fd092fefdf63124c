/*
 * A Serializable bean that holds a bar background's type, colour and image, read and set only
 * through its getters and setters.
 */
package com.ixnevex.reslib.model;

import java.io.Serializable;

/**
 * A bar background: type "1" is a colour, otherwise an image.
 */
public class NavBarBackground implements Serializable {
    /**
     * type is a String, so it is compared as text such as "1", not as a number.
     */
    private String type;
    private String color;
    private String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
