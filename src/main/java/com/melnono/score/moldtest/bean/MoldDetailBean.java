package com.melnono.score.moldtest.bean;

import java.io.Serializable;

/**
 * 模考详情
 */
public class MoldDetailBean implements Serializable {
}
