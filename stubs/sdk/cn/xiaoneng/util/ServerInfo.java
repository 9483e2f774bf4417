// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.util.ServerInfo, flash server info type that ChatManager and ChatApi hand around.
package cn.xiaoneng.util;

/**
 * flash 服务器信息
 */
public class ServerInfo {
}
