/*
 * Provides a base for popups built from a layout. The constructor inflates the layout, lets the
 * subclass wire its views and events, then wraps the content in a focusable PopupWindow with a
 * transparent background that closes on an outside touch. PopupPosition packs one horizontal and
 * one vertical placement flag into an int and turns them into showAsDropDown offsets relative to
 * the anchor. The three-offset showAsDropDown then adds the caller's own offsets to those.
 */
package com.melnono.score.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {

    /**
     * 弹出位置：水平方向与垂直方向的标志位组合
     * 例如：   ALIGN_RIGHT | CENTER_VERTICAL
     */
    public static class PopupPosition {

        //水平方向标志位：1、4、16、64、256；垂直方向标志位：2、8、32、128、512
        public static final int  ALIGN_LEFT              = 0x00000001;   // popup的left和anchor的left对齐
        public static final int  ALIGN_TOP               = 0x00000002;   // popup的top和anchor的top对齐
        public static final int  ALIGN_RIGHT             = 0x00000004;   // popup的right和anchor的right对齐
        public static final int  ALIGN_BOTTOM            = 0x00000008;   // popup的bottom和anchor的bottom对齐
        public static final int  LEFT_OF_ANCHOR          = 0x00000010;   // popup位于anchor左侧
        public static final int  ABOVE_ANCHOR            = 0x00000020;   // popup位于anchor上方
        public static final int  ANCHOR_WIDTH            = 0x00000040;   // popup的left和anchor的right对齐
        public static final int  BELOW_ANCHOR            = 0x00000080;   // popup位于anchor下方，垂直方向默认值
        public static final int  CENTER_HORIZONTAL       = 0x00000100;   // 水平居中对齐
        public static final int  CENTER_VERTICAL         = 0x00000200;   // 垂直居中对齐

        /**
         * In normal use holds at most one horizontal and one vertical bit. With 0 no bit is set,
         * so the getters fall back to ALIGN_LEFT and BELOW_ANCHOR.
         */
        private int flags = 0;

        public PopupPosition(int position)
        {
            this.flags = position;
        }

        public int getFlags() {
            return flags;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setHorizontal(int h)
        {
            // 0x2aa keeps only the vertical bits (2, 8, 32, 128, 512), clearing the previous
            // horizontal choice before h is OR-ed in. Example: 0x24 (ALIGN_RIGHT | ABOVE_ANCHOR)
            // with setHorizontal(CENTER_HORIZONTAL) becomes 0x20 | 0x100 = 0x120.
            flags &= 0x2aa;
            flags |= h;
        }

        public void setVertical(int v)
        {
            // 0x155 keeps only the horizontal bits (1, 4, 16, 64, 256). Example: 0x120 with
            // setVertical(ALIGN_TOP) becomes 0x100 | 0x2 = 0x102.
            flags &= 0x155;
            flags |= v;
        }

        public boolean hasFlag(int flag)
        {
            // True if any bit of flag is set in flags; for the single-bit constants this is a
            // plain membership test.
            return (flags & flag) > 0;
        }

        public int getHorizontalAlign()
        {
            // Walks the horizontal bits from low to high by shifting two places each time (1, 4,
            // 16, 64, 256) and returns the first one set. If several are set the lowest wins; if
            // none are set the result is ALIGN_LEFT.
            for (int i = ALIGN_LEFT; i <= CENTER_HORIZONTAL; i<<=2)
                if(hasFlag(i))
                    return i;
            return ALIGN_LEFT;
        }

        public int getVerticalAlign()
        {
            // Same walk over the vertical bits 2, 8, 32, 128, 512; if none are set the result is
            // BELOW_ANCHOR.
            for (int i = ALIGN_TOP; i <= CENTER_VERTICAL; i<<=2)
                if(hasFlag(i))
                    return i;
            return  BELOW_ANCHOR;
        }

        /**
         * Offsets are measured from the anchor's bottom-left corner, which is where showAsDropDown
         * places the popup by default. That is why the vertical cases subtract heights to move the
         * popup upward.
         */
        public int[] calculateOffset(View anchor, PopupWindow popupWindow)
        {
            int anchorW = anchor.getWidth();
            int anchorH = anchor.getHeight();
            int popupW = popupWindow.getWidth();
            int popupH = popupWindow.getHeight();
            View contentView = popupWindow.getContentView();
            // A width or height of WRAP_CONTENT (-2) or MATCH_PARENT (-1) falls back to the
            // content view size; before the content has been laid out once it is measured here.
            if (popupW <= 0) popupW = contentView.getWidth();
            if (popupH <= 0) popupH = contentView.getHeight();
            if (popupW <= 0 || popupH <= 0) {
                // UNSPECIFIED lets the content report its natural size without a bound from the
                // parent.
                int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                contentView.measure(unspecified, unspecified);
                if (popupW <= 0) popupW = contentView.getMeasuredWidth();
                if (popupH <= 0) popupH = contentView.getMeasuredHeight();
            }

            int offsetX = 0, offsetY = 0;
            // With anchor width 100 and popup width 60: ALIGN_LEFT 0, ALIGN_RIGHT 40,
            // LEFT_OF_ANCHOR -60, CENTER_HORIZONTAL 20, ANCHOR_WIDTH 100.
            switch (getHorizontalAlign()) {
                case ALIGN_LEFT:
                    offsetX = 0;
                    break;
                case ALIGN_RIGHT:
                    offsetX = anchorW - popupW;
                    break;
                case LEFT_OF_ANCHOR:
                    offsetX = -popupW;
                    break;
                case CENTER_HORIZONTAL:
                    offsetX = (anchorW - popupW) / 2;
                    break;
                case ANCHOR_WIDTH:
                    offsetX = anchorW;
                    break;
            }
            // With anchor height 40 and popup height 30: BELOW_ANCHOR 0, ALIGN_TOP -40,
            // ALIGN_BOTTOM -30, ABOVE_ANCHOR -70, CENTER_VERTICAL (-30 - 40) / 2 = -35. Integer
            // division truncates toward zero for odd sums.
            switch (getVerticalAlign()) {
                case ALIGN_TOP:
                    offsetY = -anchorH;
                    break;
                case ALIGN_BOTTOM:
                    offsetY = -popupH;
                    break;
                case BELOW_ANCHOR:
                    offsetY = 0;
                    break;
                case ABOVE_ANCHOR:
                    offsetY = -anchorH - popupH;
                    break;
                case CENTER_VERTICAL:
                    offsetY = (-popupH - anchorH) / 2;
                    break;
            }

            return new int[] {offsetX, offsetY};
        }

    }

    /**
     * Inflated in the constructor before the PopupWindow exists, so subclasses can already use it
     * in initViews and initEvents.
     */
    protected View contentView;
    protected PopupWindow popupWindow;
    protected Context context;

    /**
     * initViews and initEvents run before popupWindow is created, so an override must not touch
     * popupWindow there. Because they are called from this constructor, they also run before the
     * subclass's own field initialisers.
     */
    public BasePopup(Context context, int layoutId, int width, int height) {
        this.context = context;
        // Inflating with a null root means the layout's root layout params are not applied; the
        // size comes from width and height.
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        initViews();
        initEvents();

        popupWindow = new PopupWindow(contentView, width, height, true);
        applyDefaults();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * A transparent background plus outside-touchable lets a touch outside the popup dismiss it; a
     * subclass can override this to change the behaviour.
     */
    protected void applyDefaults() {
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    protected abstract void initViews();
    protected abstract void initEvents();

    /**
     * The caller's offsets are added to the computed placement; for example, computed (20, -70)
     * plus (0, -8) shows the popup at (20, -78).
     */
    public void showAsDropDown(View anchor, PopupPosition position, int offsetX, int offsetY) {
        int[] offset = position.calculateOffset(anchor, popupWindow);
        popupWindow.showAsDropDown(anchor, offset[0] + offsetX, offset[1] + offsetY);
    }

    public void showAsDropDown(View anchor, int offsetX, int offsetY) {
        popupWindow.showAsDropDown(anchor, offsetX, offsetY);
    }

    public void showAtLocation(View parent, int gravity,  int offsetX, int offsetY) {
        popupWindow.showAtLocation(parent, gravity, offsetX, offsetY);
    }
}
