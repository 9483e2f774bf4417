/*
 * Three no-argument callbacks that PopShoot fires from its yes and no buttons.
 */
package com.example.huatu01.doufen.shoot.pop;

public interface OnRemoveListen {
     void remove();
     void comemy();
     void anewup();
}
