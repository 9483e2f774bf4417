/*
 * Class names that DataModel.request loads; each is the package prefix joined with a class name.
 */
package com.example.huatu01.doufen.mvp.mode;

public class Token {

    private static final String PACKAGE_NAME = "com.example.huatu01.doufen.mvp.mode.";

    public static final String API_DEMO_DATA = PACKAGE_NAME + "ModelDemo" ;
}
