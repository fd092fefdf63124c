package com.chinamcloud.project.shanshipin.bean;

/**
 * EventBus event: the tip-off feed stops its inline video.
 */
public class OnPauseBaoliaoViedeoList {
}
