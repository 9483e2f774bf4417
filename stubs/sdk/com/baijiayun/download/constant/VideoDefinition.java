// Stand-in for the Baijiayun download SDK (not served): the definitions a video is asked for in.
package com.baijiayun.download.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
