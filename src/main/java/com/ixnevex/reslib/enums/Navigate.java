/*
 * Holds one navigation entry's style settings as public fields and is Serializable so it can
 * travel with the entry. Only a few fields have getters.
 */
package com.ixnevex.reslib.enums;

import com.ixnevex.reslib.model.NavBarBackground;
import com.ixnevex.reslib.model.NavFontColor;
import com.ixnevex.reslib.model.Top_bar;

import java.io.Serializable;

/**
 * The style block of one navigation entry, filled by Navigate.parse (Nav2Parser.kt).
 */
public class Navigate implements Serializable {
    public int politics_type;
    public String politics_identification;
    public int politics_class_show;
    public int second_is_home;
    public int is_home;
    public Top_bar top_bar;
    public int is_second_navigate;
    public int is_top_bar;
    /**
     * Title colours for the selected and unselected states, each a colour string with a
     * transparency.
     */
    public NavFontColor font_selected;
    public NavFontColor font_unselect;
    /**
     * Both are NavBarBackground values, whose type string decides between its colour and its
     * image.
     */
    public NavBarBackground top_background;
    public NavBarBackground bottom_background;
    public int special_effect;
    public String special_effect_icon;
    public String quanguodangmei_tag;
    public String map_lng_lat;
    public int is_back_top;
    public String back_top_icon;
    public String more_navigate_logo;
    public String question_answer_icon;
    public int system_bar_text_color;
    /**
     * NavigateTableStyle declares no fields, so these carry no style values of their own.
     */
    public NavigateTableStyle second_navigate;
    public NavigateTableStyle three_navigate;
    public int is_select_politics_spider;

    /**
     * The back-to-top button is on when is_back_top is 1.
     */
    public boolean getIs_back_top() {
        return is_back_top == 1;
    }

    public String getBack_top_icon() {
        return back_top_icon;
    }

    public NavBarBackground getBottom_background() {
        return bottom_background;
    }

    public int getSpecial_effect() {
        return special_effect;
    }
}
