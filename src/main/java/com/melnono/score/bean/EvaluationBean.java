package com.melnono.score.bean;

import java.io.Serializable;

/**
 * 课程评价
 */
public class EvaluationBean implements Serializable {
}
