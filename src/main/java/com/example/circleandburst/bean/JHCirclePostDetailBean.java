/*
 * Holds the data part of the post detail reply as plain fields. DataBean carries the post id and
 * its creator's id and name, each read and written only through its getter and setter, with no
 * checks.
 */
package com.example.circleandburst.bean;

/**
 * A circle post's detail as the server sends it; DataBean is the post with its author.
 */
public class JHCirclePostDetailBean {

    /**
     * Being static, a DataBean can exist on its own, without an enclosing JHCirclePostDetailBean.
     */
    public static class DataBean {
        private String circlePostId;
        private String createId;
        private String createName;

        public String getCirclePostId() {
            return circlePostId;
        }

        public void setCirclePostId(String circlePostId) {
            this.circlePostId = circlePostId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }
    }
}
