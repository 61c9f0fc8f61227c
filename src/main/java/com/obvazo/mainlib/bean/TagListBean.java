package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of the counsellor's tags (GET /api/counselor/getCounselorTagInfoList).
 */
public class TagListBean {
    private List<DataList> list;
    private Integer pages; //页数

    public List<DataList> getList() {
        return list;
    }

    public void setList(List<DataList> list) {
        this.list = list;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    /**
     * One tag with the number of customers carrying it.
     */
    public static class DataList implements MultiItemEntity {
        private String content;
        private int count;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Always 0, the only view type the adapters register for this row.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
