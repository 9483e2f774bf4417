/*
 * Declares an empty public class with no fields or methods.
 */
package com.melnono.score.courses.bean;

public class CourseMarker {
}
