// Stand-in for Tencent IM: a user's profile, its IM identifier and nickname.
package com.tencent.imsdk;

public class TIMUserProfile {

    private final String identifier;
    private final String nickName;

    public TIMUserProfile(String identifier, String nickName) {
        this.identifier = identifier;
        this.nickName = nickName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }
}
