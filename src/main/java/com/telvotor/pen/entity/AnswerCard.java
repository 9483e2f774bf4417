/*
 * Layout of an answer card: each record has an option id and the integer x, y, width and height of
 * its area. With no setters, the records can only be filled by something that writes the private
 * fields directly.
 */
package com.telvotor.pen.entity;

import java.util.List;

/**
 * 答题卡：各选项在纸上的区域（asset ht_answercard.json）
 */
public class AnswerCard {
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public static class RECORDSBean {
        private int id;
        private int code_x;
        private int code_y;
        private int code_width;
        private int code_height;

        public int getId() {
            return id;
        }

        public int getCode_x() {
            return code_x;
        }

        public int getCode_y() {
            return code_y;
        }

        public int getCode_width() {
            return code_width;
        }

        public int getCode_height() {
            return code_height;
        }
    }
}
