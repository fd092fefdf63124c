package com.ixnevex.reslib.enums;

/**
 * A share poster's template: its background image and, in the background image's pixels, the
 * boxes ("x,y" of the top-left and lower-right corners) of the title, the content and the QR code.
 */
public class PosterShareBean {
    /**
     * Every field starts as "" rather than null, so readers get "" for a box that nothing set.
     */
    public String back_img = "";
    public String title_coordinate_top_left = "";
    public String title_coordinate_lower_right = "";
    public String content_coordinate_top_left = "";
    public String content_coordinate_lower_right = "";
    public String qr_coordinate_top_left = "";
    public String qr_coordinate_lower_right = "";
}
