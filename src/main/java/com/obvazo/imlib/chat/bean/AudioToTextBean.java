package com.obvazo.imlib.chat.bean;

/**
 * Answer of POST /api/voice/toContent: the text heard in a voice message.
 */
public class AudioToTextBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Request of /api/voice/toContent: the URL of the voice file.
     */
    public static class Body {
        private String url;

        public Body() {
        }

        public Body(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
