// Stand-in for ConvenientBanner 2.1.x's OnItemClickListener (not served): a tap on the page of this data position.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
