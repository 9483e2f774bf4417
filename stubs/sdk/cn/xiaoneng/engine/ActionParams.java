// Stand-in for the chat SDK's trail parameters (cn.xiaoneng.engine.ActionParams, not served):
// ChatSdk.startAction only passes it on to ChatEngine.sendAction.
package cn.xiaoneng.engine;

public class ActionParams {
}
