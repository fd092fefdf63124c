package com.ixnevex.newsmodule.microlive;

/**
 * The paging block of a micro-live payload (Data).
 */
public class Paging {
}
