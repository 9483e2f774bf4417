/*
 * An empty placeholder class in the networking package.
 */
package com.example.huatu01.doufen.common.net;

/**
 * Has no fields or methods.
 */
public class Demo {
}
