/*
 * Response payload that pairs a drafts count with the list of DraftsBean entries.
 */
package com.example.huatu01.doufen.bean;

import java.util.List;

public class Drafts {

    public int drafts_num;
    public List<DraftsBean> drafts;
}
