// Stand-in for the Baijiayun player SDK (not served): what the player knows of the video it was
// handed: its id, title, sections and the definitions it can be played in.
package com.baijiahulian.player.bean;

import java.util.ArrayList;
import java.util.List;

public class VideoItem {
    public long videoId;
    public VideoInfo videoInfo = new VideoInfo();
    public SectionItem[] sectionList;
    public List<DefinitionItem> definition = new ArrayList<>();

    public static class VideoInfo {
        public String title;
    }

    public static class DefinitionItem {
        /** Shown name, e.g. 高清 */
        public String name;
        /** Type as Utils names it, e.g. "high" */
        public String type;

        public DefinitionItem(String name, String type) {
            this.name = name;
            this.type = type;
        }
    }
}
