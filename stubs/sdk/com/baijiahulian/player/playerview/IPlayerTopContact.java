// Stand-in for the Baijiayun player SDK (not served): the contract between the player and the
// app's top bar.
package com.baijiahulian.player.playerview;

import android.view.View;

public interface IPlayerTopContact {
    interface IPlayer {
        int getOrientation();

        /** True when the player handled the back press itself. */
        boolean onBackPressed();
    }

    interface TopView {
        void onBind(IPlayer player);

        void setTitle(String title);

        void setOrientation(int orientation);

        void setOnBackClickListener(View.OnClickListener listener);
    }
}
