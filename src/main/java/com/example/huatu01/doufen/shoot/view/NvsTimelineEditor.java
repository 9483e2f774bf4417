/*
 * Timeline editor that stacks a scrollable thumbnail strip and a row of draggable time spans over
 * one microsecond timeline. initTimelineEditor must run first: it clears everything and adds the
 * thumbnail view as the first child. On its first call after that, addTimeSpan builds a row
 * holding a padding view and a span container, and each span sits between two dark margin views.
 * Pixel positions derive from the shared m_pixelPerMicrosecond and m_timelineDuration, so a scale
 * change re-lays every span, and strip scrolling is converted back to microseconds for the
 * listeners.
 */
package com.example.huatu01.doufen.shoot.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnono.score.R;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;

import java.util.ArrayList;

public class NvsTimelineEditor extends RelativeLayout {
    private static final float TIMEBASE = 1000000.f;

    private String TAG = "TimelineEditor";

    private Context m_context;


    private RelativeLayout m_timeSpanRelativeLayout;
    private LinearLayout m_sequenceLinearLayout;
    private MultiSequenceViewPlus m_multiThumbnailSequenceView;
    private ArrayList<NvsTimelineTimeSpan> m_timelineTimeSpanArray;
    /**
     * Shared time-to-pixel scale; init sets it so that ten seconds fill the screen width.
     */
    private double m_pixelPerMicrosecond = 0;
    private long m_inAfterScroll;
    private long m_outAfterScroll;
    private long m_timelineDuration = 0;
    private int m_screenWidth;
    private int m_padding = 0;
    private int m_startPadding = 0;
    private int m_endPadding = 0;

    /**
     * Minimum span body width in pixels, not counting both handles, used by isCanScale.
     */
    private int mMinPix = 20;

    /**
     * Reaches the thumbnail view only at the next initTimelineEditor; addTimeSpanLayout also uses
     * it for the padding width.
     */
    public void setStartPadding(int startPadding) {
        m_startPadding = startPadding;
    }

    public void setEndPadding(int endPadding) {
        m_endPadding = endPadding;
    }

    /**
     * Rescales the thumbnail view, then runs layoutTimeSpan on each span so their pixel positions
     * follow the new value.
     */
    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        m_pixelPerMicrosecond = pixelPerMicrosecond;
        m_multiThumbnailSequenceView.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        //update timespan
        for (int index = 0; index < m_timelineTimeSpanArray.size(); index++) {
            layoutTimeSpan(m_timelineTimeSpanArray.get(index));
        }
    }

    /**
     * Takes the span's left edge from the thumbnail view's mapping of the in point and its width
     * from duration times scale, resizes the span container to the full timeline width, then
     * updates the margin views.
     */
    public void layoutTimeSpan(NvsTimelineTimeSpan timeSpan) {
        long xInTimeline = timeSpan.getInPoint();
        double x = m_multiThumbnailSequenceView.mapXFromTimelinePos(xInTimeline);
        // Width is floored at two handles plus one pixel: with 36 px handles, a 0.2 s span at
        // 0.000108 px/us (21.6 px) becomes 73 px.
        double w = (timeSpan.getOutPoint() - timeSpan.getInPoint()) * m_pixelPerMicrosecond;

        //注： 当timeSpan宽度等于左右把手宽度(此处乘以2)时，视觉上看像猫皮
        if (w <= timeSpan.getHandleWidth() * 2 + 1)
            w = timeSpan.getHandleWidth() * 2 + 1;

        timeSpan.setTotalWidth(getSequenceWidth());
        timeSpan.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        // Adding 0.5 before floor rounds halves up, e.g. 72.5 becomes 73 and 72.4 becomes 72.
        int width = (int) Math.floor(w + 0.5);
        int xI = (int) Math.floor(x + 0.5);

        //更新总长度
        int layoutWidth = (int) Math.floor(m_timelineDuration * m_pixelPerMicrosecond + 0.5);
        LinearLayout.LayoutParams relativeLayoutLayoutParams = (LinearLayout.LayoutParams) m_timeSpanRelativeLayout.getLayoutParams();
        relativeLayoutLayoutParams.width = layoutWidth;
        m_timeSpanRelativeLayout.setLayoutParams(relativeLayoutLayoutParams);

        RelativeLayout.LayoutParams timeSpanLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        timeSpanLayoutParams.width = width;
        timeSpanLayoutParams.setMargins(xI, 0, 0, 0);
        timeSpan.setLayoutParams(timeSpanLayoutParams);
        // updateMarginViewWidth works on the container's first three children, which addTimeSpan
        // creates as the first span's margins and that span.
        updateMarginViewWidth(xI, width);
        timeSpan.requestLayout();
    }

    /**
     * Left margin width becomes x, and the right margin fills the rest of the sequence width: with
     * 1000 px, x 200 and width 300, the right margin is 500.
     */
    private void updateMarginViewWidth(int x, int width) {
        View viewLeftMargin = m_timeSpanRelativeLayout.getChildAt(0);
        // Before any span is added the container has no children, so this logs and returns without
        // changes.
        if (viewLeftMargin == null) {
            Log.e(TAG, "viewLeftMargin is null");
            return;
        }
        // Child order follows addTimeSpan: left margin at 0, right margin at 1, first span at 2.
        NvsTimelineTimeSpan timeSpan = (NvsTimelineTimeSpan) m_timeSpanRelativeLayout.getChildAt(2);
        if (timeSpan == null) {
            Log.e(TAG, "timeSpan is null");
            return;
        }

        View viewRightMargin = m_timeSpanRelativeLayout.getChildAt(1);
        if (viewRightMargin == null) {
            Log.e(TAG, "viewRightMargin is null");
            return;
        }

        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) viewLeftMargin.getLayoutParams();
        leftParams.width = x;
        viewLeftMargin.setLayoutParams(leftParams);

        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) viewRightMargin.getLayoutParams();
        rightParams.width = this.getSequenceWidth() - width - x;
        viewRightMargin.setLayoutParams(rightParams);

    }

    /**
     * An empty description list returns before anything is cleared, leaving the current state in
     * place.
     */
    public void initTimelineEditor(ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> thumbnailSequenceDescArray, long duration) {
        if (thumbnailSequenceDescArray.size() == 0)
            return;
        // Detaches the span row as well, so the next addTimeSpan rebuilds it; the thumbnail view
        // is re-added below as the only child.
        removeAllLayout();
        m_sequenceLinearLayout.scrollTo(0,0);
        m_multiThumbnailSequenceView.setThumbnailSequenceDescArray(thumbnailSequenceDescArray);
        // Scale and paddings are read here, so setStartPadding, setEndPadding and any scale change
        // must come before this call to reach the thumbnail view.
        m_multiThumbnailSequenceView.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        m_multiThumbnailSequenceView.setStartPadding(m_startPadding);
        m_multiThumbnailSequenceView.setEndPadding(m_endPadding);
        m_multiThumbnailSequenceView.setClipChildren(false);
        m_multiThumbnailSequenceView.setClipToPadding(false);
        int color = ContextCompat.getColor(m_context, R.color.FFF1C923);
        m_multiThumbnailSequenceView.setBackgroundColor(color);
        m_timelineDuration = duration;

        LinearLayout.LayoutParams sequenceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(m_multiThumbnailSequenceView, sequenceParams);

        m_multiThumbnailSequenceView.setOnScrollChangeListenser(new NvsMultiThumbnailSequenceView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(NvsMultiThumbnailSequenceView sequenceView, int scrollPosX, int scrollPosY) {
                // scroll position converted to timeline microseconds
                long offset = (long) Math.floor(scrollPosX / m_pixelPerMicrosecond + 0.5);
                // Example: 540 px at 0.000108 px/us rounds to an offset of 5,000,000 us.
                if (m_scrollchangeListener != null) {
                    m_scrollchangeListener.onScrollX(offset);
                }
                // Each non-null span sends one trim callback with its stored in and out points
                // shifted by that offset.
                for (int index = 0; index < m_timelineTimeSpanArray.size(); index++) {
                    NvsTimelineTimeSpan span = m_timelineTimeSpanArray.get(index);
                    if (span == null)
                        continue;
                    long inPoint = span.getInPoint() + offset;
                    long outPoint = span.getOutPoint() + offset;

                    if (m_timeSpanTrimListener != null)
                        m_timeSpanTrimListener.onTrimDuration(inPoint, outPoint);
                }

            }
        });
    }

    /**
     * Looks only at the first span's laid-out width, returning false once it is at most mMinPix
     * plus both handles and true when there are no spans; before the first layout pass that width
     * is 0.
     */
    public boolean isCanScale() {
        boolean canScale = true;
        if (0 < m_timelineTimeSpanArray.size()) {
            NvsTimelineTimeSpan span = m_timelineTimeSpanArray.get(0);
            int width = span.getRight() - span.getLeft();
            if (width <= mMinPix + span.getHandleWidth() * 2) {
                canScale = false;
            }
        }
        return canScale;
    }

    /**
     * Multiplies the shared scale by s and lets the thumbnail view rescale around timelinePos,
     * then caps scrolling and re-lays every span.
     */
    public void scaleWithAnchor(double s, int timelinePos) {
        if (m_multiThumbnailSequenceView != null) {
            m_pixelPerMicrosecond = m_pixelPerMicrosecond * s;
            m_multiThumbnailSequenceView.scaleWithAnchor(s, timelinePos);

            // When the editor extends past the screen, the scroll cap is the duration minus the
            // timeline time between the screen's right edge and the editor's right edge; otherwise
            // 0 removes the cap.
            if (this.getRight() > m_screenWidth) {//需要滑动
                m_multiThumbnailSequenceView.setMaxTimelinePosToScroll((int) (m_timelineDuration - (m_multiThumbnailSequenceView.mapTimelinePosFromX(this.getRight()) - m_multiThumbnailSequenceView.mapTimelinePosFromX(m_screenWidth))));
            } else {//不需要滑动
                m_multiThumbnailSequenceView.setMaxTimelinePosToScroll(0);
            }


            for (int index = 0; index < m_timelineTimeSpanArray.size(); index++) {
                NvsTimelineTimeSpan timeSpan = m_timelineTimeSpanArray.get(index);
                timeSpan.setPixelPerMicrosecond(m_pixelPerMicrosecond);
                layoutTimeSpan(timeSpan);
            }
        }
    }


    /**
     * Creates the views without attaching them; initTimelineEditor and addTimeSpan attach them,
     * and init supplies the scale and span list every other method relies on.
     */
    public NvsTimelineEditor(Context context, AttributeSet set) {
        super(context, set);
        m_context = context;

        this.setClipChildren(false);
        this.setClipToPadding(false);

        m_timeSpanRelativeLayout = new RelativeLayout(m_context);
        m_timeSpanRelativeLayout.setClipChildren(false);
        m_timeSpanRelativeLayout.setClipToPadding(false);

        m_sequenceLinearLayout = new LinearLayout(m_context);
        m_sequenceLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_sequenceLinearLayout.setClipChildren(false);
        m_sequenceLinearLayout.setClipToPadding(false);

        m_multiThumbnailSequenceView = new MultiSequenceViewPlus(m_context);
        m_multiThumbnailSequenceView.setClipToPadding(false);
        m_multiThumbnailSequenceView.setClipChildren(false);
        init();
    }


    /**
     * Returns null for an empty or reversed range, e.g. in 2,000,000 and out 1,000,000, and for
     * any range outside 0 to the timeline duration.
     */
    public NvsTimelineTimeSpan addTimeSpan(long spanId, long inPoint, long outPoint, boolean isCamera) {
        if (inPoint >= outPoint)
            return null;
        if (inPoint < 0 || outPoint > m_timelineDuration)
            return null;
        NvsTimelineTimeSpan newTimeSpan = new NvsTimelineTimeSpan(m_context, inPoint, outPoint, m_multiThumbnailSequenceView, spanId);
        newTimeSpan.setInPoint(inPoint);
        newTimeSpan.setOutPoint(outPoint);
        newTimeSpan.setPixelPerMicrosecond(m_pixelPerMicrosecond);
        int leftHandleWidth = newTimeSpan.getHandleWidth();


        int totalWidth = this.getSequenceWidth();
        newTimeSpan.setTotalWidth(totalWidth);

        // Builds the padding and span container only for the first span since the last
        // initTimelineEditor.
        addTimeSpanLayout(leftHandleWidth);

        m_outAfterScroll = outPoint;

        // Example: in 1,000,000 us and out 3,000,000 us at 0.000108 px/us give x 108 and width
        // 216.
        double x = inPoint * m_pixelPerMicrosecond;
        double w = (outPoint - inPoint) * m_pixelPerMicrosecond;

        int width = (int) Math.floor(w + 0.5);
        int xI = (int) Math.floor(x + 0.5);

        RelativeLayout.LayoutParams timeSpanLayoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
        timeSpanLayoutParams.setMargins(xI, -1, totalWidth - (xI + width) - 0, 0);
        newTimeSpan.setLayoutParams(timeSpanLayoutParams);

        // left
        View viewLeftMargin = new View(m_context);
        int color2 = ContextCompat.getColor(m_context, R.color.FF333333);
        viewLeftMargin.setBackgroundColor(color2);
        // Starts at width 0; the margin listener and updateMarginViewWidth later size it to the
        // span's left position.
        RelativeLayout.LayoutParams leftMarginParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftMarginParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftMarginParams.setMargins(0, 0, totalWidth, 0);
        m_timeSpanRelativeLayout.addView(viewLeftMargin, leftMarginParams);

        //right
        View viewRightMargin = new View(m_context);
        viewRightMargin.setBackgroundColor(color2);
        // Covers the timeline after the span's end, e.g. 3240 - (108 + 216) = 2916 px for a 30 s
        // timeline.
        RelativeLayout.LayoutParams rightMarginParams = new RelativeLayout.LayoutParams(totalWidth - (xI + width), RelativeLayout.LayoutParams.MATCH_PARENT);
        rightMarginParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rightMarginParams.setMargins(xI + width, 0, 0, 0);
        m_timeSpanRelativeLayout.addView(viewRightMargin, rightMarginParams);

        // The listener reads the total width again on each change, so it follows later scale
        // changes.
        newTimeSpan.setMarginChangeListener(new NvsTimelineTimeSpan.OnMarginChangeListener() {
            @Override
            public void onChange(int left, int width) {
                int maxLen = getSequenceWidth();
                RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) viewLeftMargin.getLayoutParams();
                leftParams.width = left;
                leftParams.setMargins(0, 0, maxLen - left, 0);
                viewLeftMargin.setLayoutParams(leftParams);

                RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) viewRightMargin.getLayoutParams();
                rightParams.width = maxLen - (width + left);
                rightParams.setMargins(left + width, 0, 0, 0);
                viewRightMargin.setLayoutParams(rightParams);
            }
        });

        if (isCamera) {
            newTimeSpan.addSpanCursor(xI + leftHandleWidth, width - leftHandleWidth * 2, isCamera);
        }
        // Margins are added before the span, so the span draws above them and is child 2 for the
        // first span.
        m_timeSpanRelativeLayout.addView(newTimeSpan);
        m_timelineTimeSpanArray.add(newTimeSpan);


        return newTimeSpan;
    }

    /**
     * Full timeline length in pixels, e.g. 30,000,000 us at 0.000108 px/us is 3240 px; span
     * positions and margins are measured against it.
     */
    public int getSequenceWidth() {
        return (int) Math.floor(m_timelineDuration * m_pixelPerMicrosecond + 0.5);
    }

    public MultiSequenceViewPlus getMultiThumbnailSequenceView() {
        return m_multiThumbnailSequenceView;
    }

    public void deleteAllTimeSpan() {
        if (m_timeSpanRelativeLayout.getChildCount() > 0) {
            m_timeSpanRelativeLayout.removeAllViews();
        }
        if (m_timelineTimeSpanArray.size() > 0)
            m_timelineTimeSpanArray.clear();
    }

    /**
     * The parent check limits this to once per attachment: removeAllLayout detaches the row, so
     * the next span rebuilds it.
     */
    private void addTimeSpanLayout(int handleWidth) {
        if (m_sequenceLinearLayout.getParent() == null) {
            // Start padding minus one handle width, e.g. 540 - 36 = 504 px, shifts the span row
            // left by a handle relative to the thumbnails.
            int z = m_startPadding - handleWidth;
            addPadding(z);

            int w = (int) Math.floor(m_timelineDuration * m_pixelPerMicrosecond + 0.5);
            LinearLayout.LayoutParams relativelayoutparams = new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);
            m_timeSpanRelativeLayout.setClipToPadding(false);
            m_timeSpanRelativeLayout.setClipChildren(false);

            m_sequenceLinearLayout.addView(m_timeSpanRelativeLayout, relativelayoutparams);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            this.addView(m_sequenceLinearLayout, layoutParams);


        }
    }

    /**
     * Removes spans and margins first, then the row's padding and container, then this view's
     * children, which detaches the thumbnail view and the row.
     */
    private void removeAllLayout() {
        this.deleteAllTimeSpan();
        if (m_sequenceLinearLayout.getChildCount() > 0)
            m_sequenceLinearLayout.removeAllViews();
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
    }

    private OnScrollChangeListener m_scrollchangeListener;

    public void setOnScrollListener(OnScrollChangeListener listener) {
        m_scrollchangeListener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollX(long scrollX);
    }

    private OnTimeSpanTrimListener m_timeSpanTrimListener;

    public void setOnTimeSpanTrimListener(OnTimeSpanTrimListener listener) {
        m_timeSpanTrimListener = listener;
    }

    public interface OnTimeSpanTrimListener {
        /**
         * Receives each span's in and out points shifted by the current scroll offset in
         * microseconds.
         */
        void onTrimDuration(long inPointOffset, long outPointOffset);
    }


    private void init() {
        m_screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division comes first: a 1080 px screen gives 108 px per second, or 0.000108
        // px/us.
        m_pixelPerMicrosecond = (m_screenWidth / 10) / TIMEBASE;
        m_padding = (int) Math.floor(m_screenWidth / 2 + 0.5);
        m_timelineTimeSpanArray = new ArrayList<NvsTimelineTimeSpan>();
    }


    /**
     * Appends an empty view of the given width; addTimeSpanLayout calls it before adding the
     * container, so it is the row's first child.
     */
    private void addPadding(int value) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(value, LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(m_context);
        m_timeSpanRelativeLayout.setClipToPadding(false);
        m_timeSpanRelativeLayout.setClipChildren(false);

        m_sequenceLinearLayout.addView(layout, params);
    }

}
