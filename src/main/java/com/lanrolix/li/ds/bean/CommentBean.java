package com.lanrolix.li.ds.bean;

import java.util.List;

/**
 * A comment, with the replies to it in child.
 */
public class CommentBean {
    private String name;
    private String content;
    private List<CommentBean> child;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public List<CommentBean> getChild() {
        return child;
    }
}
