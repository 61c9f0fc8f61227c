package com.obvazo.baselib.bean;

/**
 * 产品链接（POST /api/counselor/getProductLinkByProductId 的列表元素）。
 */
public class UrlBean {
    private String productLink;
    private String name;
    private String desc1;
    private String imgPath;

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
