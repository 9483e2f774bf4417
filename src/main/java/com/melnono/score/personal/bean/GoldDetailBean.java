package com.melnono.score.personal.bean;

import java.io.Serializable;

/**
 * 金币明细
 */
public class GoldDetailBean implements Serializable {
}
