/*
 * Holds one picture record (its own Long id, the owning class id, a picture string and a name) as
 * a Serializable bean. It uses the same fixed version id as ClassListBean, which keeps these
 * records in its pictureList.
 */
package com.melnono.score.courses.bean;

import java.io.Serializable;

public class PictureListBean implements Serializable {

    static final long serialVersionUID = 167647L;

    private Long pictureListBeanId;

    private Integer  classId = 0;

    private String picture;

    private String name;

    public PictureListBean() {
    }

    /**
     * Parameters run picture then classId, unlike the field order, so positional calls must follow
     * this order.
     */
    public PictureListBean(Long pictureListBeanId, String picture,
            Integer classId, String name) {
        this.pictureListBeanId = pictureListBeanId;
        this.picture = picture;
        this.classId = classId;
        this.name = name;
    }

    public Long getPictureListBeanId() {
        return this.pictureListBeanId;
    }

    public void setPictureListBeanId(Long pictureListBeanId) {
        this.pictureListBeanId = pictureListBeanId;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getClassId() {
        return this.classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Strings are quoted and nulls print as null. For example, id 5, picture a.png, classId 3 and
     * name null give PictureListBean{pictureListBeanId=5, picture='a.png', classId=3,
     * name='null'}.
     */
    @Override
    public String toString() {
        return "PictureListBean{" +
                "pictureListBeanId=" + pictureListBeanId +
                ", picture='" + picture + '\'' +
                ", classId=" + classId +
                ", name='" + name + '\'' +
                '}';
    }
}
