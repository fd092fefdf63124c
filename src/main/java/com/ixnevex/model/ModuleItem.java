package com.ixnevex.model;

import com.ixnevex.reslib.enums.Navigate;

import java.io.Serializable;

/**
 * One entry of the app's navigation: its name, short name, tab icons and its Navigate style block.
 */
public class ModuleItem implements Serializable {
    public String name;
    public String sname;
    public String imgNormalUrl;
    public String imgPressUrl;
    public boolean isBigIco;
    public Navigate navigate;
}
