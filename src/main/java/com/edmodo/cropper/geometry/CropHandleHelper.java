package com.edmodo.cropper.geometry;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

//用于根据触摸检测哪个裁剪处理(手柄)的帮助类
public class CropHandleHelper {

    // 在检测到手柄按下时需要触摸的手柄区域的半径（dp）
    private static final int TOUCH_RADIUS_DP = 24;

    /**
     * @return 触摸半径（像素） maximum radius
     */
    public static float getTouchRadius(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();//获得手机屏幕的属性
        // With a density of 2.0 (xhdpi), the 24 dp radius becomes 48 px, so the hit area tracks
        // physical size across screens.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOUCH_RADIUS_DP, dm);//将dp转换为像素
    }

    /**
     * 获取当前按下的裁剪手柄，如果没有裁剪手柄，则为null。
     */
    public static Handle getPressedHandle(float x, float y, float left, float top, float right, float bottom, float touchRadius) {

        Handle pressedHandle = null;//按下的触碰点

        // Corners are tested before edges and the interior, so a touch near a corner always grabs
        // the corner even when it also lies within an edge band.
        if (isWithinCornerRadius(x, y, left, top, touchRadius)) {
            pressedHandle = Handle.TOP_LEFT; // 按下的是左上角
        } else if (isWithinCornerRadius(x, y, right, top, touchRadius)) {
            pressedHandle = Handle.TOP_RIGHT; // 按下的是右上角
        } else if (isWithinCornerRadius(x, y, left, bottom, touchRadius)) {
            pressedHandle = Handle.BOTTOM_LEFT;// 按下的是左下角
        } else if (isWithinCornerRadius(x, y, right, bottom, touchRadius)) {
            pressedHandle = Handle.BOTTOM_RIGHT; // 按下的是右下角
        } else if ((isInsideWindow(x, y, left, top, right, bottom)) && (isFreeAspectRatio())) {
            pressedHandle = Handle.CENTER; // 按下的是中心，但只有在我们拥有自由纵横比的情况下
        } else if (isOnHorizontalEdge(x, y, left, right, top, touchRadius)) {
            pressedHandle = Handle.TOP; // 按下了上边缘
        } else if (isOnHorizontalEdge(x, y, left, right, bottom, touchRadius)) {
            pressedHandle = Handle.BOTTOM; // 按下了底边
        } else if (isOnVerticalEdge(x, y, left, top, bottom, touchRadius)) {
            pressedHandle = Handle.LEFT; // 按下了左边缘
        } else if (isOnVerticalEdge(x, y, right, top, bottom, touchRadius)) {
            pressedHandle = Handle.RIGHT; // 按下了右边缘
        } else if (isInsideWindow(x, y, left, top, right, bottom) && (!isFreeAspectRatio())) {
            pressedHandle = Handle.CENTER;// 按下的是中心，纵横比不可自由调整时在边缘之后检测
        }

        // Stays null when the touch is outside every corner square, edge band and the interior.
        return pressedHandle;
    }

    /**
     * 获取按下时的值与用户按下的边或手柄之间的差异。
     */
    public static Pair<Float, Float> getHandleOffset(Handle pressedHandle, float touchX, float touchY, float left, float top, float right, float bottom) {

        Pair<Float, Float> touchOffset = null;

        // A null handle yields a null offset, so callers have to check for null before reading the
        // pair.
        if (pressedHandle == null) {
            touchOffset = null;
        } else {

            // 初始化为0。手柄上的常规位置不需要触摸偏移。
            float touchOffsetX = 0;
            float touchOffsetY = 0;

            switch (pressedHandle) {
                case TOP_LEFT:
                    touchOffsetX = left - touchX;
                    touchOffsetY = top - touchY;

                    break;
                case TOP_RIGHT:
                    touchOffsetX = right - touchX;
                    touchOffsetY = top - touchY;

                    break;
                case BOTTOM_LEFT:
                    touchOffsetX = left - touchX;
                    touchOffsetY = bottom - touchY;

                    break;
                case BOTTOM_RIGHT:

                    touchOffsetX = right - touchX;
                    touchOffsetY = bottom - touchY;

                    break;

                case LEFT:
                    // Side handles move along one axis only, so the other offset stays 0.
                    touchOffsetX = left - touchX;
                    break;
                case TOP:
                    touchOffsetY = top - touchY;
                    break;
                case RIGHT:
                    touchOffsetX = right - touchX;
                    break;
                case BOTTOM:
                    touchOffsetY = bottom - touchY;
                    break;
                case CENTER:
                    // For a window from 100 to 300 the center is 200, and a touch at 180 gives an
                    // offset of 20.
                    final float centerX = (right + left) / 2;
                    final float centerY = (top + bottom) / 2;
                    touchOffsetX = centerX - touchX;
                    touchOffsetY = centerY - touchY;
                    break;
            }

            touchOffset = new Pair<>(touchOffsetX, touchOffsetY);
        }

        return touchOffset;
    }

    /**
     * Check if the touch is within a square of "radius" distance from
     * the given corner position.
     *
     * @param x      touched x-coordinate
     * @param y      touched y-coordinate
     * @param cx     x-coordinate of the corner to check
     * @param cy     y-coordinate of the corner to check
     * @param radius maximum distance from handle to be considered a
     *               press
     * @return True if the touch point is within the target square.
     */
    private static boolean isWithinCornerRadius(float x, float y, float cx, float cy, float radius) {
        // The hit area is a square of side 2 * radius, not a circle, so diagonal touches reach
        // farther than the radius.
        return (Math.abs(x - cx) <= radius) && (Math.abs(y - cy) <= radius);
    }

    /**
     * 检查我们是否试图拖动水平边。
     *
     * @param x      touched x-coordinate
     * @param y      touched y-coordinate
     * @param left   x-coordinate of the left of the rectangle
     * @param right  x-coordinate of the right of the rectangle
     * @param edgeY  y-coordinate of the rectangle's edge we are trying to grab
     * @param radius maximum distance from handle to be considered a
     *               press
     * @return是否表示正在拖进一个水平边缘
     */
    private static boolean isOnHorizontalEdge(float x, float y, float left, float right, float edgeY, float radius) {
        // The strict bounds leave out the exact corner x values, and those points are already
        // claimed by the corner checks that run first.
        return (x > left && x < right) && (Math.abs(y - edgeY) <= radius);

    }

    /**
     * 检查我们是否试图拖动垂直边缘。
     *
     * @param x      触摸x坐标
     * @param y      touched y-coordinate
     * @param edgeX  x-coordinate of the rectangle's edge we are trying to grab
     * @param top    y-coordinate of the top of the rectangle
     * @param bottom y-coordinate of the bottom of the rectangle
     * @param radius maximum distance from handle to be considered a press
     * @return Whether or not this represents a drag of a vertical edge
     */
    private static boolean isOnVerticalEdge(float x, float y, float edgeX, float top, float bottom, float radius) {
        return (Math.abs(x - edgeX) <= radius) && (y > top && y < bottom);
    }

    /**
     * 检查坐标是否在矩形内
     */
    private static boolean isInsideWindow(float x, float y, float left, float top, float right, float bottom) {
        return (x > left) && (x < right) && (y > top) && (y < bottom);
    }

    /**
     * 检查纵横比是否完全可以自由调整。
     */
    private static boolean isFreeAspectRatio() {
        // The fixed-ratio flag is read from a static on CropOverlayView, so every instance shares
        // one setting.
        return !CropOverlayView.isFixedAspectRatio();
    }

}
