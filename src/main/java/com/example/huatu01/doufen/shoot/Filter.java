/*
 * Immutable option with an engine name, an icon resource and a label; the two-argument constructor
 * uses the name as the label.
 */
package com.example.huatu01.doufen.shoot;

/**
 * 一个可选的滤镜或声音效果：交给美摄引擎的名称、图标和显示的文字
 */
public class Filter {
    private final String name;
    private final int imageId;
    private final String text;

    public Filter(String name, int imageId) {
        this(name, imageId, name);
    }

    public Filter(String name, int imageId, String text) {
        this.name = name;
        this.imageId = imageId;
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public String getText() {
        return text;
    }
}
