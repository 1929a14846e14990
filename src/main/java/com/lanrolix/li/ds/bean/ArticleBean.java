/*
 * Read-only article filled by reflection. strategy_list nests further ArticleBeans and
 * activity_list holds ActivityBeans. Only is_focus has a setter, so the follow state can change
 * locally without reparsing.
 */
package com.lanrolix.li.ds.bean;

import java.util.List;

/**
 * A strategy article: its author, the follow state, its HTML and images, and the strategies and activities it links to.
 */
public class ArticleBean {
    private String id;
    private String title;
    private String img;
    private String user_id;
    private String name;
    private String logo;
    /**
     * Follow state as an int flag, the one field with a setter.
     */
    private int is_focus;
    private String content;
    private List<String> images;
    private List<ArticleBean> strategy_list;
    private List<ActivityBean> activity_list;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getIs_focus() {
        return is_focus;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ArticleBean> getStrategy_list() {
        return strategy_list;
    }

    public List<ActivityBean> getActivity_list() {
        return activity_list;
    }

    public void setIs_focus(int is_focus) {
        this.is_focus = is_focus;
    }
}
