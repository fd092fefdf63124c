package com.ixnevex.reslib.enums;

/**
 * A nav page that the top bar can refresh (f5) and scroll back to its top (gun).
 */
public interface ToolBarActionF5OrTop {

    void f5();

    void gun();
}
