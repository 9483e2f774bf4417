/*
 * Builds a bind request body from the pen's uid and the force flag; force stays 0 unless set.
 */
package com.telvotor.pen.entity;

/**
 * 绑定请求：笔的 MAC 和是否强制绑定（1 强制）
 */
public class PenBind {
    private String uid;
    private int force;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }
}
