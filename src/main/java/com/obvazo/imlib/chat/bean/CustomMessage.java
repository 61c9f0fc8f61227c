/*
 * Custom message payload with no logic: a single nested ContentBean, which Gson reads and writes
 * under the field name contentBean.
 */
package com.obvazo.imlib.chat.bean;

/**
 * Payload of a custom message (TIMCustomElem data, Gson JSON): a text with an optional picture
 * and link.
 */
public class CustomMessage {
    /**
     * Renaming this field changes the JSON key, so stored payloads would no longer fill it.
     */
    private ContentBean contentBean;

    public ContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(ContentBean contentBean) {
        this.contentBean = contentBean;
    }

    /**
     * Every field is optional; Gson leaves a missing key null, so imgUrl and link need a null
     * check before use.
     */
    public static class ContentBean {
        private String text;
        private String imgUrl;
        private String link;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
