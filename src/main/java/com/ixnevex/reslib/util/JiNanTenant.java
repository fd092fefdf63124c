package com.ixnevex.reslib.util;

import android.content.Context;

import com.ixnevex.reslib.R;

/**
 * Tells which tenant this build is for (R.string.tenantid) where tenants behave differently.
 */
public class JiNanTenant {

    /**
     * True only when the build's tenantid equals this tenant's id exactly.
     */
    public static boolean isJiNanQunCheng(Context context) {
        return isTenant(context, R.string.tenant_jinan_quncheng);
    }

    /** The party-building tenant, whose member icon signs in through the light-tower login. */
    public static boolean isParty(Context context) {
        return isTenant(context, R.string.tenant_party);
    }

    private static boolean isTenant(Context context, int tenantRes) {
        // The ids are compared as exact, case-sensitive text.
        return context.getString(R.string.tenantid).equals(context.getString(tenantRes));
    }
}
