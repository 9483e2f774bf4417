// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.util.Logger, engine log, same output as cn.xiaoneng.utils.Logger.
package cn.xiaoneng.util;

/**
 * 引擎层日志，与 cn.xiaoneng.utils.Logger 同一输出
 */
public class Logger extends cn.xiaoneng.utils.Logger {
}
