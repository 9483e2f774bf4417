/*
 * Looks up resource ids by name at runtime in the app's own package. Each public method fixes one
 * resource type string and passes it with the name to getResourceId, which calls
 * Resources.getIdentifier. A name with no matching resource of that type gives 0, so callers
 * should check for 0 before using the id.
 */
package com.melnono.score.utils;

import android.content.Context;

//根据name获取资源id
public class ResourceIdUtils{

    /**
     * 获取id对应的资源id值
     */
    public static int getIdRes(Context context, String name){
        // Resolves view ids, such as those declared with @+id in layouts.
        return getResourceId(context, name, "id");
    }

    /**
     * 获取layout对应的资源id值
     */
    public static int getLayoutRes(Context context, String name){
        return getResourceId(context, name, "layout");
    }

    /**
     * 获取string对应的资源id值
     */
    public static int getStringRes(Context context, String name){
        return getResourceId(context, name, "string");
    }

    /**
     * 获取drawable对应的资源id值
     */
    public static int getDrawableRes(Context context, String name){
        return getResourceId(context, name, "drawable");
    }

    /**
     * 获取mipmap对应的资源id值
     */
    public static int getMipmapRes(Context context, String name){
        return getResourceId(context, name, "mipmap");
    }

    /**
     * 获取color对应的资源id值
     */
    public static int getColorRes(Context context, String name){
        return getResourceId(context, name, "color");
    }

    /**
     * 获取dimen对应的资源id值
     */
    public static int getDimenRes(Context context, String name){
        return getResourceId(context, name, "dimen");
    }

    /**
     * 获取attr对应的资源id值
     */
    public static int getAttrRes(Context context, String name){
        return getResourceId(context, name, "attr");
    }

    /**
     * 获取style对应的资源id值
     */
    public static int getStyleRes(Context context, String name){
        return getResourceId(context, name, "style");
    }

    /**
     * 获取anim对应的资源id值
     */
    public static int getAnimRes(Context context, String name){
        return getResourceId(context, name, "anim");
    }

    /**
     * 获取array对应的资源id值
     */
    public static int getArrayRes(Context context, String name){
        return getResourceId(context, name, "array");
    }

    /**
     * 获取integer对应的资源id值
     */
    public static int getIntegerRes(Context context, String name){
        return getResourceId(context, name, "integer");
    }

    /**
     * 获取bool对应的资源id值
     */
    public static int getBoolRes(Context context, String name){
        return getResourceId(context, name, "bool");
    }

    /**
     * @param context 上下文
     * @param name    资源名称
     * @param type    资源类型（string, drawable, mipmap, layout, etc.）
     * @return 对应的资源id
     */
    private static int getResourceId(Context context, String name, String type){
        // The package is the context's own, so resources of other packages cannot be found here.
        // getIdentifier returns 0 when nothing matches, and a name lookup is slower than using the
        // generated R constant.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
