/*
 * Wraps one page of notices as a list of ListBean rows. Each row carries a title, a time, a page
 * code, jump parameters and ContentListBean key-value lines for its body. Only the nested ListBean
 * is an adapter row; the outer class is just the response wrapper.
 */
package com.obvazo.mainlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvazo.baselib.bean.ParamsListBean;

import java.util.List;

/**
 * One page of the counsellor's notices (GET /api/notice/getNoticeList).
 */
public class NoticeBean {
    /**
     * Stays null when the response carries no list, so check it before iterating or adding it to
     * an adapter.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One notice.
     */
    public static class ListBean implements MultiItemEntity {
        private String title;
        private String createTime;
        /**
         * A primitive int, so a notice without a pageCode reads as 0, which is outside the listed
         * pages.
         */
        private int pageCode; //跳转页面: 1 聊天, 2-4 详情
        private int templateType; //13 has no jump button
        private List<ContentListBean> contentList;
        /**
         * ParamsListBean comes from the base library; this bean only holds the list and does not
         * read it.
         */
        private List<ParamsListBean> paramsList; //跳转参数

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPageCode() {
            return pageCode;
        }

        public void setPageCode(int pageCode) {
            this.pageCode = pageCode;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public List<ParamsListBean> getParamsList() {
            return paramsList;
        }

        public void setParamsList(List<ParamsListBean> paramsList) {
            this.paramsList = paramsList;
        }

        /**
         * Always 0, the only view type the adapters register for this row.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * One labelled line of a notice.
         */
        public static class ContentListBean {
            /**
             * key is the label and value is its text; both are shown as received, in the order of
             * the list.
             */
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
