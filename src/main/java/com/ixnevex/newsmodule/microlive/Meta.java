package com.ixnevex.newsmodule.microlive;

/**
 * The meta block of a micro-live payload (Data).
 */
public class Meta {
}
