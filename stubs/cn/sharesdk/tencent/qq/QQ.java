/*
 * Stand-in for ShareSDK (a sign-in service that cannot be had here): the name of one platform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
