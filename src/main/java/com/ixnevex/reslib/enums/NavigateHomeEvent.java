package com.ixnevex.reslib.enums;

/**
 * A home that can go back to its home nav (the top bar's "home" click).
 */
public interface NavigateHomeEvent {

    /**
     * Takes no argument and returns nothing. The home decides which nav is its home one.
     */
    void chooseHomePage();
}
