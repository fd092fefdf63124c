// Stand-in for Umeng share: the share platform type (no first-commit line names a platform yet).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
}
