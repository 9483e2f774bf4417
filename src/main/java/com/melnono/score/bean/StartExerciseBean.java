package com.melnono.score.bean;

import java.io.Serializable;

/**
 * 课堂练习
 */
public class StartExerciseBean implements Serializable {
}
