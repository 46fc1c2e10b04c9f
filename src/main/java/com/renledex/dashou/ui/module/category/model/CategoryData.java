/*
 * Holds one game category: its id, name and picture address, read only through getters.
 */
package com.renledex.dashou.ui.module.category.model;

/**
 * 游戏分类
 */
public class CategoryData {
    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
