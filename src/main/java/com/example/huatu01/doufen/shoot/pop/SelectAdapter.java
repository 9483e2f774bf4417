/*
 * One adapter reused for every level of the exam category picker. Each setData call replaces the
 * shown names with that level's names and refreshes; the level lists are kept so a click handler
 * can map a tapped row back to its object through the getters.
 */
package com.example.huatu01.doufen.shoot.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huatu01.doufen.bean.ExaminationBean;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试分类弹窗的一列：考试类别、分科、模块或知识点，每行显示名称
 */
public class SelectAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Row labels for the level shown last; count and rows come only from here.
     */
    private final List<String> mNames = new ArrayList<>();
    /**
     * Each of these starts empty and keeps the last list set for its level, even after another
     * level is shown.
     */
    private List<ExaminationBean.ChildsBeanXX> mChildsBeanXXList = new ArrayList<>();
    private List<ExaminationBean.ChildsBeanXX.ChildsBeanX> mChildsBeanXList = new ArrayList<>();
    private List<ExaminationBean.ChildsBeanXX.ChildsBeanX.ChildsBean> mChildsBeanList = new ArrayList<>();

    public SelectAdapter(Context context) {
        mContext = context;
    }

    /**
     * For the top level only the names are kept; no getter returns the ExaminationBean list.
     */
    public void setDataExaminationBean(List<ExaminationBean> list) {
        mNames.clear();
        for (ExaminationBean bean : list) {
            mNames.add(bean.projectName);
        }
        notifyDataSetChanged();
    }

    public void setDataChildsBeanXX(List<ExaminationBean.ChildsBeanXX> list) {
        // The list is kept by reference, not copied.
        mChildsBeanXXList = list;
        mNames.clear();
        for (ExaminationBean.ChildsBeanXX bean : list) {
            mNames.add(bean.subjectName);
        }
        notifyDataSetChanged();
    }

    public void setDataChildsBeanX(List<ExaminationBean.ChildsBeanXX.ChildsBeanX> list) {
        mChildsBeanXList = list;
        mNames.clear();
        for (ExaminationBean.ChildsBeanXX.ChildsBeanX bean : list) {
            mNames.add(bean.moduleName);
        }
        notifyDataSetChanged();
    }

    public void setDataChildsBean(List<ExaminationBean.ChildsBeanXX.ChildsBeanX.ChildsBean> list) {
        mChildsBeanList = list;
        mNames.clear();
        for (ExaminationBean.ChildsBeanXX.ChildsBeanX.ChildsBean bean : list) {
            mNames.add(bean.pointName);
        }
        notifyDataSetChanged();
    }

    public List<ExaminationBean.ChildsBeanXX> getmChildsBeanXXList() {
        return mChildsBeanXXList;
    }

    public List<ExaminationBean.ChildsBeanXX.ChildsBeanX> getmChildsBeanXList() {
        return mChildsBeanXList;
    }

    public List<ExaminationBean.ChildsBeanXX.ChildsBeanX.ChildsBean> getmChildsBeanList() {
        return mChildsBeanList;
    }

    @Override
    public int getCount() {
        return mNames.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the label string, not the bean.
        return mNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select, viewGroup, false);
        }
        ((TextView) view).setText(mNames.get(i));
        return view;
    }
}
