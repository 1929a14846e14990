/*
 * Stand-in for ShareSDK (a sign-in service that cannot be had here): the name of one platform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
