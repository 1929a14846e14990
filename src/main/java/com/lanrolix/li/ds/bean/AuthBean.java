package com.lanrolix.li.ds.bean;

import java.io.Serializable;

/**
 * A third-party account as ShareSDK exports it, with the channel it signed in through.
 */
public class AuthBean implements Serializable {
    private String userID;
    private String authChannel;

    public String getUserID() {
        return userID;
    }

    public String getAuthChannel() {
        return authChannel;
    }

    public void setAuthChannel(String authChannel) {
        this.authChannel = authChannel;
    }
}
