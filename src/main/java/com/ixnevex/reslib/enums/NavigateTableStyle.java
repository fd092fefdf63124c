package com.ixnevex.reslib.enums;

import java.io.Serializable;

/**
 * The style block of a second or third level navigation; nothing reads its fields yet.
 */
public class NavigateTableStyle implements Serializable {
}
