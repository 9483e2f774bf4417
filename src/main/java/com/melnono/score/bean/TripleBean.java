/*
 * Plain holder for three strings, with a getter and a setter for each and no checks.
 */
package com.melnono.score.bean;

/**
 * 包含三个字符串数据
 */
public class TripleBean {
    /**
     * All three values start as null and stay so until set. Unlike the other beans here, this
     * class is not Serializable.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}
