package com.example.huatu01.doufen.common;

/**
 * dp 与像素的换算（同 DimensUtils）
 */
public class DensityUtil extends DimensUtils {
}
