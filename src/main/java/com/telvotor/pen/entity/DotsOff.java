/*
 * A dot kept in local storage, with the activity type and id and the user id added to the pen and
 * page data. DatabaseManager maps each field to a column. Every field is boxed, so an unset one is
 * stored as NULL and reads back as null, not 0. compareTo orders dots by timelong.
 */
package com.telvotor.pen.entity;

/**
 * 本地保存的笔点（表 DotsOff）；type 0 落笔 1 移动 2 抬笔；按书写时间排序
 */
public class DotsOff implements Comparable<DotsOff> {
    /**
     * No field is named id or random, so DatabaseManager.deleteById falls back to the first field
     * that reflection reports.
     */
    private Integer ownerid;
    private Integer sectionid;
    private Integer bookid;
    private Integer pageid;
    private Integer type;
    private Integer activityType;
    private Integer activityId;
    private Integer counter;
    private Integer x;
    private Integer y;
    /**
     * ab_x, ab_y and weight are Float and become REAL columns; userId becomes TEXT, and the
     * Integer and Long fields become INTEGER.
     */
    private Float ab_x;
    private Float ab_y;
    private Integer fx;
    private Integer fy;
    private Integer angle;
    private Integer force;
    private Long timelong;
    private Integer color;
    private Float weight;
    private String userId;

    /**
     * Reflective readers such as DatabaseManager.query create each row's object through this
     * no-argument constructor.
     */
    public DotsOff() {
    }

    /**
     * Arguments follow the field order exactly. x, y, fx, fy, angle and force are all Integer, so
     * swapping two of them still compiles.
     */
    public DotsOff(Integer ownerid, Integer sectionid, Integer bookid, Integer pageid, Integer type, Integer activityType,
                   Integer activityId, Integer counter, Integer x, Integer y, Float ab_x, Float ab_y, Integer fx, Integer fy,
                   Integer angle, Integer force, Long timelong, Integer color, Float weight, String userId) {
        this.ownerid = ownerid;
        this.sectionid = sectionid;
        this.bookid = bookid;
        this.pageid = pageid;
        this.type = type;
        this.activityType = activityType;
        this.activityId = activityId;
        this.counter = counter;
        this.x = x;
        this.y = y;
        this.ab_x = ab_x;
        this.ab_y = ab_y;
        this.fx = fx;
        this.fy = fy;
        this.angle = angle;
        this.force = force;
        this.timelong = timelong;
        this.color = color;
        this.weight = weight;
        this.userId = userId;
    }

    public Integer getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(Integer ownerid) {
        this.ownerid = ownerid;
    }

    public Integer getSectionid() {
        return sectionid;
    }

    public void setSectionid(Integer sectionid) {
        this.sectionid = sectionid;
    }

    public Integer getBookid() {
        return bookid;
    }

    public void setBookid(Integer bookid) {
        this.bookid = bookid;
    }

    public Integer getPageid() {
        return pageid;
    }

    public void setPageid(Integer pageid) {
        this.pageid = pageid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getActivityType() {
        return activityType;
    }

    public void setActivityType(Integer activityType) {
        this.activityType = activityType;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public Integer getCounter() {
        return counter;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public void setAb_x(Float ab_x) {
        this.ab_x = ab_x;
    }

    public void setAb_y(Float ab_y) {
        this.ab_y = ab_y;
    }

    public Integer getFx() {
        return fx;
    }

    public void setFx(Integer fx) {
        this.fx = fx;
    }

    public Integer getFy() {
        return fy;
    }

    public void setFy(Integer fy) {
        this.fy = fy;
    }

    public void setAngle(Integer angle) {
        this.angle = angle;
    }

    public Integer getForce() {
        return force;
    }

    public void setForce(Integer force) {
        this.force = force;
    }

    public Long getTimelong() {
        return timelong;
    }

    public void setTimelong(Long timelong) {
        this.timelong = timelong;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    /**
     * userId, like ab_x, ab_y and angle, can be set but has no getter.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 按书写时间排序 */
    @Override
    public int compareTo(DotsOff other) {
        // Both timelong values are unboxed, so sorting a list that holds a dot with null time
        // throws NullPointerException. For times 1200 and 1150, the 1150 dot comes first; equal
        // times compare as 0, and a stable sort such as Collections.sort keeps their order.
        return Long.compare(timelong, other.timelong);
    }
}
