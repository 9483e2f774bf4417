// Stand-in for the Baijiayun player SDK (not served): one section of a video.
package com.baijiahulian.player.bean;

public class SectionItem {
    public long videoId;
    public String title;
}
