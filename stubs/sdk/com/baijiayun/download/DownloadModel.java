// Stand-in for the Baijiayun download SDK (not served): what a download task keeps of its video.
package com.baijiayun.download;

public class DownloadModel {
    public long roomId;
    public long videoId;
    public String videoToken;
    public String targetFolder;
    public String targetName;
    public long videoDuration;
    public long totalLength;
}
