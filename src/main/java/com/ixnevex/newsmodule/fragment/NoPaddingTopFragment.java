package com.ixnevex.newsmodule.fragment;

/**
 * Marks a nav page that matches its own top padding to the nav above it
 * (SecondFloorHandlerKt.navPaddingTopMatch), so the nav does not pad its content for it.
 */
public interface NoPaddingTopFragment {
}
