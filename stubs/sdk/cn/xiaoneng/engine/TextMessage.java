// Stand-in for the chat SDK's text message (cn.xiaoneng.engine.TextMessage, not served): the
// fields that ChatSdk fills before handing it to ChatEngine.sendTextMessage, and the chat it was sent in.
package cn.xiaoneng.engine;

public class TextMessage {
    public String text;
    public int fontSize;
    public String color;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public int type;
    public int extraValue;
    public String chatId;
}
