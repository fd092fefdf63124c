package com.ixnevex.newsmodule.utils;

import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/**
 * The app's share grid data: the share library's base grid.
 */
public class SBShareUtils extends ShareGridDataUtil {
}
