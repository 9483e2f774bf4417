/*
 * Holds a reply-list response: a status code and a data part with one comment and the replies
 * under it. The classes have only getters and no constructors that take values, so each field
 * keeps its Java default (null or 0) unless something writes the fields directly, for example a
 * JSON mapper whose keys match these snake_case names.
 */
package com.example.huatu01.doufen.find.comment;

import java.util.List;

/**
 * 一条评论及其回复列表（production/reply_list）
 */
public class CommentReply {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommentBean comment;
        /**
         * It can be null when the response had no such entry, because nothing here sets a default
         * list.
         */
        private List<ReplyListBean> reply_list;

        public CommentBean getComment() {
            return comment;
        }

        public List<ReplyListBean> getReply_list() {
            return reply_list;
        }

        public static class CommentBean {
            private String nickname;
            private String avatar;
            private String content;
            private String created_at;
            /**
             * This count is a field of its own and is not derived from the size of reply_list
             * here.
             */
            private int reply_num;
            private String discuss_user_id;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getReply_num() {
                return reply_num;
            }

            public String getDiscuss_user_id() {
                return discuss_user_id;
            }
        }

        /** 一条回复：reply_id 是它自己的评论 id，discuss_user_id 是回复者 */
        public static class ReplyListBean {
            private String reply_id;
            private String discuss_user_id;
            private String nickname;
            private String avatar;
            private String content;
            private String created_at;

            /**
             * CommentTwoAdapter passes this value as the second argument of CallBack.commentReply.
             */
            public String getReply_id() {
                return reply_id;
            }

            /**
             * CommentTwoAdapter passes this value as the third argument of CallBack.commentReply.
             */
            public String getDiscuss_user_id() {
                return discuss_user_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
