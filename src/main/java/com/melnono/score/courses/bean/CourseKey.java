/*
 * Pairs a code and an index with a label and defines equality on code and index only. Keys that
 * differ just in label are therefore equal and hash alike.
 */
package com.melnono.score.courses.bean;

import java.util.Objects;

public class CourseKey {

    private String label;
    private String code;
    private int index;


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // label is not part of equality
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CourseKey that = (CourseKey) o;
        return index == that.index &&
                Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        // Mutating code or index after insertion into a HashMap or HashSet makes the key
        // unfindable.
        return Objects.hash(code, index);
    }
}
