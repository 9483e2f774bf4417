// Stand-in for Rong Cloud IMKit's IContainerItemProvider (io.rong.imkit.widget.provider, not served):
// makes and fills the content view of a list row.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View view, int position, T data);

    /** The content of a conversation row. */
    interface ConversationProvider<T> extends IContainerItemProvider<T> {
    }
}
