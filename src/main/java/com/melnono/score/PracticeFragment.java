/*
 * Inflates the practice layout through BaseFragment. The visibility hooks only defer to the base
 * class, and a click on any view falls to an empty default case.
 */
package com.melnono.score;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PracticeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_practice_layout);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onVisible() {
        super.onVisible();

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}
