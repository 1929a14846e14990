/*
 * Stand-in for ShareSDK (a sign-in service that cannot be had here): the name of one platform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
