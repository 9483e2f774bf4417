/*
 * Shows exam pages as zoomable pager pages with pen strokes drawn over them. Once a page bitmap
 * loads, a pool worker copies it onto an off-screen bitmap. Strokes for that page are then drawn
 * onto the copy from three sources: MainFragment's in-memory caches keyed by section, owner and
 * book, local DotsOff rows, and a remote query that pages in batches of 5000 rows. Remote rows are
 * converted to pixel coordinates, appended to the in-memory page map, redrawn and stored locally.
 * Stroke drawing is posted to one Handler and shares the static point fields, so drawing passes
 * run one at a time in posting order.
 */
package com.telvotor.pen.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.collect.ArrayListMultimap;
import com.google.gson.Gson;
import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.telvotor.pen.activity.MainFragment;
import com.telvotor.pen.callback.TypedCallback;
import com.telvotor.pen.entity.Dots;
import com.telvotor.pen.entity.DotsOff;
import com.telvotor.pen.entity.ExamList;
import com.telvotor.pen.entity.PenDotQuery;
import com.telvotor.pen.pen.ApiUrls;
import com.telvotor.pen.pen.PenHelper;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.util.CommonUtils;
import com.telvotor.pen.util.HttpUtils;
import com.telvotor.pen.util.ImageLoader;
import com.telvotor.pen.util.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import uk.co.senab.photoview.PhotoView;

public class IamgeViewPenAdapter extends PagerAdapter {

    // 笔迹绘制过程中共享的坐标与宽度状态
    public static float prevX;
    /**
     * Static, so one set of values is shared by every instance of this adapter. drawSegment keeps
     * the last point in prevX/prevY and currX/currY. The other fields hold drawStrokePoint's
     * window of points, widths and offsets between calls, so two drawing passes must never
     * interleave.
     */
    public static float currX;
    public static float prevY;
    public static float currY;
    public static float ctrlX;
    public static float nextX;
    public static float midX;
    public static float thirdX;
    public static float ctrlY;
    public static float nextY;
    public static float midY;
    public static float thirdY;
    public static float ctrlWidth;
    public static float nextWidth;
    public static float midWidth;
    public static float thirdWidth;
    public static float deltaX;
    public static float deltaY;
    public static float perpX;
    public static float perpY;
    public static float midDeltaX;
    public static float midDeltaY;
    public static float segLength;
    public static float normOffsetX;
    public static float normOffsetY;

    private List<String> pageList = new ArrayList<>();

    private Context context;

    /**
     * Supplies the book, section and owner ids that, with the page position, select strokes in the
     * caches, the local database and the server query.
     */
    private ExamList.DataBean.ListBean examBean;

    private final String logTag = "IamgeViewPenAdapter";
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter; worker code routes its view changes and all stroke drawing through it.
     */
    private Handler handler = new Handler();
    protected Path path = new Path();
    /**
     * Read by drawStrokePoint to choose its phase; drawing passes set it back to -1, which matches
     * none of that method's branches.
     */
    private int strokeState = -1;
    /**
     * Passed to drawSegment with every point; the coordinates from toCanvasCoords already fit the
     * bitmap, so no extra scaling is needed.
     */
    private float iamgeViewDrawScale = 1.0F;
    private float iamgeViewDrawX = 0.0F;
    private float iamgeViewDrawY = 0.0F;

    public IamgeViewPenAdapter(List<String> pageList, Context context, ExamList.DataBean.ListBean bean){
        this.pageList = pageList;
        this.context = context;
        this.examBean = bean;
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPage(container, position);
    }

    /**
     * 构建一页
     */
    public View createPage(final ViewGroup container, final int position) {
        final View view = View.inflate(context, R.layout.item_iamge_pen_page,null);
        final PhotoView photoView = view.findViewById(R.id.wv_image);
        TextView tvPage = view.findViewById(R.id.tv_page);
        final View loadingly = view.findViewById(R.id.loadingly);

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tvPage.setText((position+1) + " / " + pageList.size());

        SimpleTarget onRequestlistener = new SimpleTarget() {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showBitmap((Bitmap) resource,transition);
            }
            public void showBitmap(final Bitmap bit, GlideAnimation transition) {
                loadingly.setVisibility(View.GONE);
                photoView.setImageBitmap(bit);
                // The plain page is shown first; strokes are drawn onto a copy in the background
                // and swapped in when ready.
                drawPageAsync(loadingly, photoView, bit, position);
            }
            @Override
            public void onLoadStarted(Drawable placeholder) {
                loadingly.setVisibility(View.VISIBLE);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                loadingly.setVisibility(View.GONE);
            }
            @Override
            public void onLoadCleared(Drawable placeholder) {
                loadingly.setVisibility(View.GONE);
            }
        };

        String imageUrl = ApiUrls.toFullUrl(pageList.get(position));
        ImageLoader.getInstance().loadBitmapWithPlaceholder(context, R.drawable.pen_blank, imageUrl, onRequestlistener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Runs on a ThreadPoolUtils worker. It makes the loading view visible through the handler,
     * then copies the loaded bitmap onto a new bitmap. Stroke loading is then started for that
     * copy, using the pager position directly as the pen page id.
     */
    private void drawPageAsync(final View loadingly, final ImageView imageView, final Bitmap bitmap, final int pageId){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingly.setVisibility(View.VISIBLE);
                    }
                });

                // Bitmap.createBitmap with a config returns a mutable bitmap, which a Canvas
                // needs; strokes land on this copy and the loaded bitmap is only read.
                Bitmap bitmapOff = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvasOff = new Canvas(bitmapOff);
                Paint p = new Paint();

                p.setStrokeCap(Paint.Cap.ROUND);
                // The fill style matters for drawStrokePoint's closed outlines; lines from
                // drawSegment are always stroked, and the round cap rounds their ends.
                p.setStyle(Paint.Style.FILL);//设置填满
                p.setAntiAlias(true);//设置抗锯齿
                p.setDither(true);
                p.setFilterBitmap(true);//设置过滤
                canvasOff.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
                Matrix matrix = new Matrix();// 创建操作图片用的Matrix对象
                // An identity matrix draws the source at (0,0) at full size, so both bitmaps share
                // one pixel grid and stroke coordinates match the page.
                canvasOff.drawBitmap(bitmap, matrix, p);//在画布上画上bitmap图片

                // The 0, 0 times are not used by loadDots, which takes its query bounds from the
                // database rows instead.
                loadDots(loadingly, imageView, bitmapOff, canvasOff, p, examBean.getBookId(), pageId, examBean.getSectionId(), examBean.getOwnerId(),0,0);

            }
        });
        ThreadPoolUtils.execute(thread);
    }

    /**
     * 加载点阵笔笔迹数据
     */
    private void loadDots(final View loadingly, final ImageView imageView, final Bitmap bitmap, final Canvas canvas, final Paint paint, final int bookid, final int pageid, final int sectionid, final int ownerid, final long firstTime, final long lastTime){

        //首先展示缓存数据
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted before anything else in this method, so cached strokes are drawn ahead of
                // every draw queued below.
                renderCachedStrokes(loadingly, imageView, bitmap, canvas, paint ,bookid, pageid, sectionid, ownerid);
            }
        });

        //内存中已有该页笔迹则直接绘制
        String key = MainFragment.buildSessionKey(sectionid, ownerid, bookid);
        // drawDotsOff fills this map with converted dots per page; when it already has dots for
        // this page they are redrawn, and neither the database nor the server is asked.
        ArrayListMultimap<Integer, Dots> voteDotsMap = MainFragment.voteDotsByKey.get(key);
        if(voteDotsMap != null && !CollectionUtils.isEmpty(voteDotsMap.get(pageid))){
            // Unlike drawDotsOff, this hands the multimap's own list to the handler thread rather
            // than a copy.
            final List<Dots> dots = voteDotsMap.get(pageid);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    drawDots(loadingly, imageView, bitmap, canvas, paint, dots);
                }
            });

        }else{
            // Rows are stored with this same preference value as their user id, so the local query
            // filters by it.
            String userid = AppUtils.getPrefString(null, "key_sp_userid", "");
            // Doubling each double quote keeps the id inside the quoted literal of the where
            // clause, e.g. a"b becomes a""b.
            String safeUserid = userid == null ? null : userid.replace("\"", "\"\"");
            //首先查询本地数据库
            List<DotsOff> dotsOffs = PenHelper.database.query(DotsOff.class, "pageid=" + pageid + " and sectionid=" + sectionid + " and userId=\"" + safeUserid + "\" and bookid=" + bookid + " and ownerid=" + ownerid);
            // Sorted by DotsOff's natural order; the first and last rows then supply the time
            // bounds for the remote queries.
            Collections.sort(dotsOffs);
            // With local rows, two remote queries are issued. The first has start 0 and ends at
            // the first row's timelong; the second starts at the last row's timelong and has end
            // 0. The local rows are then drawn as a first batch. With no rows, a single query with
            // both bounds 0 is issued, and its results are drawn and stored.
            if(CollectionUtils.isNotEmpty(dotsOffs)){
                //本地有数据则先请求小于最小时间戳的数据
                queryDotsRemote(loadingly, imageView, bitmap, canvas, paint ,bookid,  pageid, sectionid, ownerid,0, dotsOffs.get(0).getTimelong(), true);
                //本地有数据则再请求大于最大时间戳的数据
                queryDotsRemote(loadingly, imageView, bitmap, canvas, paint ,bookid,  pageid, sectionid, ownerid, dotsOffs.get(dotsOffs.size() - 1).getTimelong(), 0, true);

                //先绘制本地数据
                drawDotsOff(loadingly, imageView, bitmap, canvas, paint, dotsOffs, bookid, pageid, sectionid, ownerid, true);

            }else{
                //本地没有数据请求远程并且存到数据库
                queryDotsRemote(loadingly, imageView, bitmap, canvas, paint , bookid,  pageid, sectionid, ownerid, 0, 0, true);
            }
        }
    }

    /**
     * 请求服务器获得笔迹数据
     */
    private void queryDotsRemote(final View loadingly, final ImageView imageView, final Bitmap bitmap, final Canvas canvas, final Paint paint , final int bookid, final int pageid, final int sectionid, final int ownerid, final long startTimeLong, final long endTimeLong, final boolean first){
        // Builds a JSON body from the page key, a row limit and a [start, end] timelong range.
        // Whenever a batch comes back with exactly 5000 rows, this method calls itself with the
        // last row's timelong as the new start and first=false. As a result, later batches never
        // force their first dot to a pen-down.
        Map<String, Object> params = new HashMap<>();
        params.put("bookid", bookid);
        params.put("ownerid", ownerid);
        params.put("pageid", pageid);
        params.put("sectionid", sectionid);
        // Must stay equal to the size checked in onResult, which decides whether another batch is
        // requested.
        params.put("limit", 5000);
        long[] range = new long[]{startTimeLong, endTimeLong};
        // Gson writes the long[] as a two-element JSON array, e.g. [0,0] when both bounds are 0.
        params.put("timelongRange", range);
        Gson gson = new Gson();
        String json = gson.toJson(params);

        HttpUtils httpUtils = new HttpUtils();
        String url = "https://pen.service.example/api/pendata/query";
        httpUtils.post(url, json, PenDotQuery.class, new TypedCallback<PenDotQuery>() {
            @Override
            public void onProgress(String title, String msg) {
                // Any progress report hides the loading view on the handler thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingly.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResult(PenDotQuery penDotQuery) {
                // Each entry is one comma-separated row read by field position; indices 4, 18 and
                // 19 are not read. Index 17 is parsed as a long and also serves as the paging
                // cursor. A row with fewer than 22 fields, or a non-numeric field, throws and ends
                // this callback before anything is drawn or stored.
                List<String> dataList = penDotQuery.getData();
                if (dataList != null) {
                    String userId = AppUtils.getPrefString(null, "key_sp_userid", "");
                    List<DotsOff> dotsOffList = new ArrayList<>();
                    for (String dotStr : dataList) {
                        String[] dotItems = dotStr.split(",");
                        DotsOff dotOff = new DotsOff(Integer.valueOf(dotItems[0]), Integer.valueOf(dotItems[1]),
                                Integer.valueOf(dotItems[2]), Integer.valueOf(dotItems[3]), Integer.valueOf(dotItems[5]),
                                Integer.valueOf(dotItems[6]), Integer.valueOf(dotItems[7]), Integer.valueOf(dotItems[8]),
                                Integer.valueOf(dotItems[9]), Integer.valueOf(dotItems[10]), Float.valueOf(dotItems[11]),
                                Float.valueOf(dotItems[12]), Integer.valueOf(dotItems[13]), Integer.valueOf(dotItems[14]),
                                Integer.valueOf(dotItems[15]), Integer.valueOf(dotItems[16]), Long.valueOf(dotItems[17]),
                                Integer.valueOf(dotItems[20]), Float.valueOf(dotItems[21]), userId);
                        dotsOffList.add(dotOff);
                    }
                    //绘制从服务器拉下来的点阵笔数据
                    drawDotsOff(loadingly, imageView, bitmap, canvas, paint, dotsOffList, bookid, pageid, sectionid, ownerid, first);

                    //如果从服务器拿到的数据为5000，说明后面应该还有数据
                    if(dataList.size() == 5000){
                        // The next request starts at the timelong of the last row received and
                        // keeps this call's end bound, e.g. range [0, T] whose 5000th row has
                        // timelong 1200 continues with [1200, T].
                        String[] lastItems = dataList.get(dataList.size() - 1).split(",");
                        Long startTimeLongLoop = Long.valueOf(lastItems[17]);
                        queryDotsRemote(loadingly, imageView, bitmap, canvas, paint , bookid,  pageid, sectionid, ownerid, startTimeLongLoop, endTimeLong, false);
                    }

                    //数据存入数据库
                    PenHelper.database.beginTransaction();
                    for(DotsOff dotsOff : dotsOffList){
                        PenHelper.database.insert(dotsOff);
                    }
                    PenHelper.database.setTransactionSuccessful();
                    PenHelper.database.endTransaction();
                }else{
                    // A response without a data list only hides the loading view; nothing is drawn
                    // or stored.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingly.setVisibility(View.GONE);
                        }
                    });

                }

            }
        });

    }

    /**
     * 绘制内存缓存中该页的笔迹
     */
    public void renderCachedStrokes(final View loadingly, final ImageView imageView, final Bitmap bitmap, final Canvas canvas, final Paint paint , int bookid, int startPage, int sectionid, int ownerid) {

        // pageDotsByKey uses the same session key as voteDotsByKey; the multimap found there maps
        // page numbers to cached dots. That multimap, or a new empty one, replaces
        // MainFragment.dotsByPage.
        String key = MainFragment.buildSessionKey(sectionid, ownerid, bookid);
        ArrayListMultimap<Integer,Dots> dotsTemp = MainFragment.pageDotsByKey.get(key);
        // 如果数据缓存不存在，就创建一个数据缓存
        if (dotsTemp == null) {
            dotsTemp = ArrayListMultimap.create();
        }
        MainFragment.dotsByPage = dotsTemp;

        // An empty cache draws nothing and posts nothing, leaving the view to the later draws.
        if (!MainFragment.dotsByPage.isEmpty()) {
            // 遍历缓存页
            Set<Integer> pageNums = MainFragment.dotsByPage.keySet();
            // keySet holds each page once, so at most one page's dots are drawn.
            for (int pageNum : pageNums) {
                if (pageNum == startPage) {
                    // 获取该页点阵信息
                    List<Dots> dots = MainFragment.dotsByPage.get(pageNum);
                    // 遍历缓存点阵信息
                    for (int i = 0; i < dots.size(); i++) {
                        // 判断第一个点是否为Down
                        if (i == 0 && dots.get(0).getType() != 0) {
                            // Forces the first cached dot to type 0, so drawSegment starts a new
                            // stroke there instead of joining it to a point left over from an
                            // earlier pass. The cached Dots object itself is changed.
                            if (dots.get(1) != null) {
                                dots.get(0).setType(0);
                            }
                        }
                        // 调用打点方法
                        this.drawSegment(
                                canvas, paint ,iamgeViewDrawScale, iamgeViewDrawX, iamgeViewDrawY, dots.get(i).getWidth(), dots.get(i).getColor(), dots.get(i).getPointX(),
                                dots.get(i).getPointY(), dots.get(i).getForce(), dots.get(i).getType());
                    }
                }
            }
            // Resets the phase shared with drawStrokePoint after a full pass.
            strokeState = -1;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingly.setVisibility(View.GONE);
                    // The bitmap is the same object the canvas drew into, so setting it again
                    // after drawing makes the view show the strokes.
                    imageView.setImageBitmap(bitmap);
                }
            });
        }
    }

    /**
     * 点阵笔码点数据绘制
     */
    private synchronized void drawDotsOff(final View loadingly, final ImageView imageView, final Bitmap bitmap, final Canvas canvas, final Paint paint, List<DotsOff> list, int bookid, int pageid, int sectionid, int ownerid, boolean first){
        // Each row is converted with toCanvasCoords to pixels of this page's bitmap and appended
        // to voteDotsByKey under the page id. The map is created and registered on first use, so
        // loadDots can later redraw this page from memory.
        if (list != null) {
            int pageWidth = bitmap.getWidth();
            int pageHeight = bitmap.getHeight();

            String key = MainFragment.buildSessionKey(sectionid, ownerid, bookid);
            ArrayListMultimap<Integer,Dots> map = MainFragment.voteDotsByKey.get(key);
            // 遍历码点列表
            for (int i = 0; i < list.size(); i++) {
                // 判断第一个点是否为Down
                if (first && (i == 0) && list.get(0).getType() != 0) {
                    // Only the first dot of a first batch (local rows or the first remote request)
                    // is forced to a pen-down, and only when a second row exists; a later batch's
                    // first dot keeps its type, as it sits mid-list in the redraw.
                    if (list.size() > 1 && list.get(1) != null) {
                        list.get(0).setType(0);
                    }
                }
                // Combines each row's whole and hundredths parts per axis into pixel coordinates
                // of this bitmap.
                float[] pfs = toCanvasCoords(pageWidth, pageHeight, list.get(i).getX(),
                        list.get(i).getFx(), list.get(i).getY(), list.get(i).getFy());
                Dots dotTemp = new Dots(pfs[0], pfs[1], list.get(i).getForce(), list.get(i).getType(), list.get(i).getWeight(), list.get(i).getColor());
                if (map == null) {
                    map = ArrayListMultimap.create();
                    MainFragment.voteDotsByKey.put(key, map);
                }
                map.put(pageid, dotTemp);
            }

            // The whole list for the page is redrawn, including dots that were already drawn onto
            // the canvas. The main thread draws a copy, as other calls may append to the page
            // meanwhile; those calls run one at a time.
            final List<Dots> dotsList = map == null ? new ArrayList<Dots>() : new ArrayList<>(map.get(pageid));

            handler.post(new Runnable() {
                @Override
                public void run() {
                    drawDots(loadingly, imageView, bitmap, canvas, paint, dotsList);
                }
            });

        }

    }

    /**
     * 点阵笔码点数据绘制
     */
    private void drawDots(final View loadingly, final ImageView imageView, final Bitmap bitmap, final Canvas canvas, final Paint paint, List<Dots> list){

        // Draws every dot in order onto the off-screen canvas through drawSegment, which links
        // each dot to the one before it unless its type is 0. The list's first dot is forced to
        // type 0 when a second dot exists, so a pass never opens with a line from a leftover
        // point.
        if (list != null) {
            // 遍历码点列表
            for (int i = 0; i < list.size(); i++) {
                // 判断第一个点是否为Down
                if ((i == 0) && list.get(0).getType() != 0) {
                    if (list.size() > 1 && list.get(1) != null) {
                        list.get(0).setType(0);
                    }
                }

                this.drawSegment(canvas, paint ,iamgeViewDrawScale, iamgeViewDrawX, iamgeViewDrawY,
                        list.get(i).getWidth(), list.get(i).getColor(), list.get(i).getPointX(), list.get(i).getPointY(), list.get(i).getForce(), list.get(i).getType());
            }
            // Resets the phase shared with drawStrokePoint once the whole list is drawn.
            strokeState = -1;

            //渲染
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingly.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                }
            });
        }

    }

    // 码点坐标换算为图片像素坐标
    private float[] toCanvasCoords(int pageWidth, int pageHeight, int x, int fx, int y, int fy) {
        // Adds the hundredths in fx/fy to the whole parts x/y, then scales by the bitmap size over
        // fixed divisors of 137.99869 and 195. For example, x=69, fx=0 on a 1380 px wide bitmap
        // gives 69*1380/137.99869 ≈ 690.0.
        float[] results = new float[2];
        results[0] = ((float) ((float) fx / 100.0) + x) * pageWidth / 137.99869F;
        results[1] = ((float) ((float) fy / 100.0) + y) * pageHeight / 195.0F;
        return results;
    }

    /**
     * Draws one straight line per dot from the previous point to this one, with width weight*2;
     * e.g. weight 3 gives a 6 px line. Type 0 first moves both ends onto the dot, so a new stroke
     * begins with a zero-length line instead of a link to the last stroke.
     */
    private void drawSegment(Canvas canvas, Paint paint ,float scale, float offsetX, float offsetY, int weight, int color,
                             float pointX, float pointY, int force, int type) {
        // 笔画宽度为粗细的两倍
        int baseStrokeWidth = weight*2;
        if (type == 0) {
            prevX = pointX;
            prevY = pointY;
            currX = pointX;
            currY = pointY;
        }

        if(type == 2){
            currX = pointX;
            currY = pointY;
        }else{
            currX = pointX;
            currY = pointY;
        }
        paint.setStrokeWidth(baseStrokeWidth);
        paint.setColor(CommonUtils.getColorRgb(color));// 设置颜色
        canvas.drawLine(prevX, prevY, currX, currY, paint);

        // Kept for the next call, which is why the dots of one page must be drawn in order, with
        // no other pass in between.
        prevX = currX;
        prevY = currY;

    }

    /**
     * Fills closed Bézier outlines whose width follows pen force. The phase comes from
     * strokeState: 0 is pen-down, 1 the second point, 2 to 9999 the middle points, and 10000 or
     * more pen-up. A sliding window of control, next and third points is kept in the static fields
     * between calls.
     */
    private void drawStrokePoint(Canvas canvas, Paint paint , float scale, float offsetX, float offsetY,
                                 int weight, int color, float pointX, float pointY, int force) {
        // Width grows with weight, force and scale, e.g. weight 2, force 40, scale 1 gives
        // (2*2+8)*40/100*1+1 = 5.8.
        int baseWidth = weight*2 + 8;
        paint.setColor(CommonUtils.getColorRgb(color));
        // Caps force at 40, so harder presses give no wider line than force 40 does.
        if (force > 40) {
            force = 40;
        }
        try {
            if (strokeState == 0) {
                // 按下笔，初始点
                ctrlX = pointX*scale + offsetX + 0.1F;
                ctrlY = pointY*scale + offsetY;
                ctrlWidth = baseWidth * force / 100.0F * scale + 1.0F;
                canvas.drawCircle(ctrlX, ctrlY, 0.5F, paint);//初始化第一个的线条宽度
            } else if (strokeState == 1) {
                // 移动笔，得到第二点
                nextX = pointX*scale + offsetX + 0.1F;
                nextY = pointY*scale + offsetY;
                nextWidth = baseWidth * force / 100.0F * scale + 1.0F;
                deltaX = nextX - ctrlX;
                deltaY = nextY - ctrlY;
                // The 0.0001 keeps the root above zero when two points coincide, and doubling the
                // length scales the direction to half the width. For example, ctrl (0,0), next
                // (3,4) and ctrlWidth 5 give segLength about 10, delta (1.5, 2) and perp (2,
                // -1.5), which is 2.5 long.
                segLength = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY
                        + 0.0001F) * 2;
                deltaX = deltaX / segLength * ctrlWidth;
                deltaY = deltaY / segLength * ctrlWidth;
                perpX = deltaY;
                perpY = -deltaX;
            } else if (strokeState > 1
                    && strokeState < 10000) {
                // 按下移动笔状态，从第三个点开始好按照贝塞尔曲线的方式画笔锋
                thirdX = pointX*scale + offsetX + 0.1F;
                thirdY = pointY*scale + offsetY;
                thirdWidth = baseWidth * force / 100.0F * scale + 1.0F;
                // Each middle call draws only up to the midpoint of next and third, leaving the
                // rest of the curve for the following call.
                midX = (nextX + thirdX) / 2;
                midY = (nextY + thirdY) / 2;
                midWidth = (nextWidth + thirdWidth) / 2;
                midDeltaX = nextX - midX;
                midDeltaY = nextY - midY;
                segLength = (float) Math.sqrt(midDeltaX * midDeltaX + midDeltaY
                        * midDeltaY + 0.0001F) * 2;
                midDeltaX = midDeltaX / segLength * midWidth;
                midDeltaY = midDeltaY / segLength * midWidth;
                normOffsetX = -midDeltaY;
                normOffsetY = midDeltaX;

                // The four cubics trace one edge forward, a rounded cap at the midpoint, the other
                // edge back, and a rounded cap at the control point; a fill-style paint fills the
                // shape.
                path.rewind();
                path.moveTo(ctrlX + perpX, ctrlY + perpY);
                path.cubicTo(nextX + perpX, nextY + perpY, nextX + normOffsetX, nextY + normOffsetY, midX + normOffsetX, midY + normOffsetY);
                path.cubicTo(midX + normOffsetX - midDeltaX, midY + normOffsetY - midDeltaY, midX - normOffsetX - midDeltaX, midY - normOffsetY - midDeltaY, midX - normOffsetX, midY - normOffsetY);
                path.cubicTo(nextX - normOffsetX, nextY - normOffsetY, nextX - perpX, nextY - perpY, ctrlX - perpX, ctrlY - perpY);
                path.cubicTo(ctrlX - perpX - deltaX, ctrlY - perpY - deltaY, ctrlX + perpX - deltaX, ctrlY + perpY - deltaY, ctrlX + perpX, ctrlY + perpY);
                canvas.drawPath(path, paint);
                // Shifts the window: the midpoint becomes the control point and third becomes
                // next. The midpoint's offset, which points back toward next, is negated so that
                // delta points along the stroke again.
                ctrlX = midX;
                ctrlY = midY;
                ctrlWidth = midWidth;
                nextX = thirdX;
                nextY = thirdY;
                nextWidth = thirdWidth;
                deltaX = -midDeltaX;
                deltaY = -midDeltaY;
                perpX = normOffsetX;
                perpY = normOffsetY;
            } else if (strokeState >= 10000) {
                // 抬起笔，根据贝塞尔曲线补后面最后一个点
                midX = pointX*scale + offsetX + 0.1F;
                midY = pointY*scale + offsetY;
                midWidth = baseWidth * force / 100.0F * scale + 1.0F;
                midDeltaX = nextX - midX;
                midDeltaY = nextY - midY;
                segLength = (float) Math.sqrt(midDeltaX * midDeltaX + midDeltaY
                        * midDeltaY + 0.0001F) * 2;
                midDeltaX = midDeltaX / segLength * midWidth;
                midDeltaY = midDeltaY / segLength * midWidth;
                normOffsetX = -midDeltaY;
                normOffsetY = midDeltaX;
                path.rewind();
                path.moveTo(ctrlX + perpX, ctrlY + perpY);
                path.cubicTo(nextX + perpX, nextY + perpY, nextX + normOffsetX, nextY + normOffsetY, midX + normOffsetX, midY + normOffsetY);
                path.cubicTo(midX + normOffsetX - midDeltaX, midY + normOffsetY - midDeltaY, midX - normOffsetX - midDeltaX, midY - normOffsetY - midDeltaY, midX - normOffsetX, midY - normOffsetY);
                path.cubicTo(nextX - normOffsetX, nextY - normOffsetY, nextX - perpX, nextY - perpY, ctrlX - perpX, ctrlY - perpY);
                path.cubicTo(ctrlX - perpX - deltaX, ctrlY - perpY - deltaY, ctrlX + perpX - deltaX, ctrlY + perpY - deltaY, ctrlX + perpX, ctrlY + perpY);
                canvas.drawPath(path, paint);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so a failure on one point does not stop the
            // calling pass.
            e.printStackTrace();
        }
    }
}
