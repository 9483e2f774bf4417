/*
 * Callback that receives the type, subject, module and point codes of a selection.
 */
package com.example.huatu01.doufen.shoot.pop;

public interface OnPopSelect {
    void onSelectItem(String typeCode,String subjectCode,String moduleCode,String pointCode);
}
