/*
 * Builds one upload of pen dots: a random code paired with a Pen that carries the pen status, the
 * dot list, the app receive time as a string and the pen MAC.
 */
package com.telvotor.pen.entity;

import java.util.List;

/**
 * 上传的一批笔点，random 为随机码
 */
public class PenDotEntity {
    private String random;
    private Pen pen;

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public Pen getPen() {
        return pen;
    }

    public void setPen(Pen pen) {
        this.pen = pen;
    }

    public static class Pen {
        /**
         * penstatus is a primitive, so it reads 0 unless set.
         */
        private int penstatus;
        private List<DotEntity> dots;
        private String appreceivetime;
        private String mac;
        /**
         * activityId and activityType are boxed Integers, so unlike penstatus they stay null until
         * set and can be told apart from 0.
         */
        private Integer activityId;
        private Integer activityType;

        public void setPenstatus(int penstatus) {
            this.penstatus = penstatus;
        }

        public void setDots(List<DotEntity> dots) {
            this.dots = dots;
        }

        public void setAppreceivetime(String appreceivetime) {
            this.appreceivetime = appreceivetime;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getActivityType() {
            return activityType;
        }

        public void setActivityType(Integer activityType) {
            this.activityType = activityType;
        }
    }
}
