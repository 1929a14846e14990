package com.lanrolix.li.ds.bean;

/**
 * Every reply of the API: code 200 on success, another code with msg on a refusal, the data in list.
 */
public class BaseResponseBean<T> {
    public int code;
    public String msg;
    public T list;
}
