package com.ixnevex.reslib.enums;

/**
 * The app-wide show switches, set from the app config; a list reply without its own show_switch
 * uses these.
 */
public class GlobalSwitch {
    /**
     * Java starts these as false, so everything they govern stays hidden until the app config sets
     * them.
     */
    public static boolean allowShowHitCount;
    public static boolean allowShowInteractionCount;
    public static boolean allowShowPublishDate;
    public static boolean allowShowSource;
    public static boolean allowShowComment;
}
