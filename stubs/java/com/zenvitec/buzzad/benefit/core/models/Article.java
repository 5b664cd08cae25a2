package com.zenvitec.buzzad.benefit.core.models;

/**
 * Stand-in for the ad service's article (content) model.
 */
public class Article {
    private final String title;
    private final String description;

    public Article(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return null;
    }

    public Creative getCreative() {
        return null;
    }
}
