/*
 * Two-level category tree for dry-clean goods. Each top-level entry has a name, an image path and
 * its own list of subcategories.
 */
package com.jalmetec.mycommunity.bean;

import java.util.List;

/**
 * 干洗商品一级分类实体类，Gson从selectClassifyList的obj[]解析；
 * image为8888端口上的相对路径，dryCleanseClassifyList为它的二级分类
 */
public class CreateOrderGoodsClassifyBean {

    private String classifyName;
    private String image;
    /**
     * Gson leaves this null when the key is missing and empty when the array is empty. Check both
     * before iterating the subcategories.
     */
    private List<DryCleanseClassifyListBean> dryCleanseClassifyList;

    public String getClassifyName() {
        return classifyName;
    }

    public String getImage() {
        return image;
    }

    public List<DryCleanseClassifyListBean> getDryCleanseClassifyList() {
        return dryCleanseClassifyList;
    }

    /**
     * 二级分类，classifyId用来请求该分类下的商品
     */
    public static class DryCleanseClassifyListBean {

        private String classifyId;
        private String classifyName;

        public String getClassifyId() {
            return classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }
    }
}
