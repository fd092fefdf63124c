package com.yft;

import com.ixnevex.newsmodule.activity.ItemDetailActivity;

/**
 * The member's study points screen that component 28 opens for a signed-in user (plain).
 */
public class StudyScoreActivity extends ItemDetailActivity {
}
