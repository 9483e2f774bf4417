/*
 * Response model for a video's comment list: a code, plus a data block with a total count and one
 * bean per top-level comment. CommentOneAdapter displays nickname, avatar, content, created_at and
 * reply_num. It passes comment_id and discuss_user_id on when a row is tapped. The class has
 * getters only.
 */
package com.example.huatu01.doufen.find.comment;

import java.util.List;

/**
 * 一条视频的评论列表（production/comment_list）
 */
public class Comment {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The reported total is kept apart from comment_list. The adapter shows only the list's
         * entries.
         */
        private int comment_sum;
        /**
         * CommentOneAdapter calls size() on this list, so it must be non-null before it is passed
         * in.
         */
        private List<CommentListBean> comment_list;

        public int getComment_sum() {
            return comment_sum;
        }

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public static class CommentListBean {
            private String comment_id;
            private String nickname;
            private String avatar;
            private String content;
            private String created_at;
            /**
             * In CommentOneAdapter a value above zero shows the view-replies link with this count,
             * and zero hides it.
             */
            private int reply_num;
            /**
             * When the row is tapped, this value goes with comment_id to
             * CommentOneAdapter.CallBack.commentReply.
             */
            private String discuss_user_id;

            public String getComment_id() {
                return comment_id;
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

            public int getReply_num() {
                return reply_num;
            }

            public String getDiscuss_user_id() {
                return discuss_user_id;
            }
        }
    }
}
