package com.melnono.score.engine;

/** 
 * 自定义网络请求回调Json解析回调封装
 * 
 */
public abstract class ApiCallback<T, F> {
	
	/**
	 * 请求成功
	 * @param t 解析回来的JavaBean
	 */
	public abstract void onSuccess(T t);
	
	/**
	 * 请求失败，回调错误
	 * @param f 错误字段
	 */
	public abstract void onFailure(F f);
	/**
	 * 请求发起时回调
	 */
	public void onStart() {}

	/**
	 * 文件下载进度
	 * 
	 * @param progress
	 *            当前下载进度
	 * @param max
	 *            最大值
	 */

	public void onProcess(long progress, long max) {
	}
}
