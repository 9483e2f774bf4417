package cn.xiaoneng.util;

/**
 * flash 服务器信息
 */
public class ServerInfo {
}
