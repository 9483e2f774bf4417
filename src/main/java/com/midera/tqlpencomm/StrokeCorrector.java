/*
 * Filters pen dots one at a time, dropping isolated "fly" points that jump far from their
 * neighbours before the dots are passed on. correctPoint converts each dot to absolute coordinates
 * and appends it to two places: pendingPoints, a look-ahead window of up to three dots, and the
 * last list in cacheStrokes, the recent strokes that set the distance threshold. It then examines
 * a full window with classifyFlyPoint. Dots leave the window as copies, usually one per call once
 * three are held, and all remaining dots leave when an Up arrives or when a Down closes a stroke
 * that had no Up. All state lives in the instance, so calls must come in pen order for one stream.
 */
package com.midera.tqlpencomm;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class StrokeCorrector {
    //Conut和force用于代码调试用，打印使用
    public final static String VERSION = "StrokeCorrector v0.6 2017/09/01 12:08";

    private String tag = "ocr";
    private int flushCount = 0; //用于Copy时计数，用于调试

    /**
     * inPointCount counts every dot given to correctPoint and outPointCount every dot passed
     * through copyPoints; they only feed the periodic log line.
     */
    private int inPointCount = 0;
    private int outPointCount = 0;

    /**
     * Recomputed values are clamped to at least 5.0, and maxLimitDist is kept at ten times
     * avgDist, so it starts at 50 and every distance threshold in classifyFlyPoint scales from it.
     */
    private double avgDist = 5.0;   //各个缓存笔画段的平均长度
    private double maxLimitDist = avgDist * 10.0;

    /**
     * Once this many strokes are cached, a new Down recomputes avgDist and drops the oldest
     * stroke, so the cache slides over roughly the last three strokes.
     */
    private static final int MIN_DENSE_STROKES = 3;   //适合计算密集笔画平均间距的最少笔画数量

    private static final double ANGLE_LIMIT = 0.6981317007977318;   //约40度
    private static final double SHORT_DIST_LIMIT = 10.0;//小于这个距离就认为很近
    private static final int MAX_HEAD_POINTS = 3; //检测头部是否有飞行点的最少点数量

    /**
     * 笔中添加的点的类型，因为随着笔画的校正，原一个Down点可能变成Move点，
     * 原来一个Up点可能变成Move点，只能保证第一个是Down点，最后一个是Up点，
     * 中间的点不能随便标为某种类型。
     */
    private static final Dot.DotType DOWN_TYPE = Dot.DotType.PEN_DOWN;
    private static final Dot.DotType MOVE_TYPE = Dot.DotType.PEN_MOVE;
    private static final Dot.DotType UP_TYPE = Dot.DotType.PEN_UP;

    //临时存放新进来的点，Up点来的时候强制刷新，平时攒到3个就处理一次
    private List<Dot> pendingPoints = new ArrayList<>();
    //缓存之前的部分笔画点数据，初始化时为空列表
    private List<List<Dot>> cacheStrokes = new ArrayList<>();

    //深度拷贝点
    private static Dot copyDot(Dot dot) {
        // Copies the fields passed to the Dot constructor; ab_x and ab_y are not among those
        // arguments.
        return new Dot(dot.Counter, dot.SectionID, dot.OwnerID,
                dot.BookID, dot.PageID, dot.timelong,
                dot.x, dot.y, dot.fx, dot.fy,
                dot.force, dot.angle, dot.type
        );
    }

    /**
     * Fills ab_x and ab_y in place on the caller's dot, and that same object is what gets stored
     * in pendingPoints and cacheStrokes.
     */
    private Dot absolutePoint(Dot dot) {
        inPointCount += 1;
        dot.ab_x = Dot.toAbsolute(dot.x, dot.fx);
        dot.ab_y = Dot.toAbsolute(dot.y, dot.fy);

        return dot;
    }

    /**
     * Every list returned by correctPoint passes through here, so callers get new Dot objects
     * rather than the ones held in the caches; flushCount counts calls, so the log appears on
     * every 100th call, not every 100th dot.
     */
    private List<Dot> copyPoints(List<Dot> points) {

        List<Dot> newPoints = new ArrayList<>();
        for (Dot point : points)
            newPoints.add(copyDot(point));



        outPointCount += points.size();

        flushCount++;
        if (flushCount % 100 == 0) {
            Log.i(tag, "detect_fly_point, in_points:" + inPointCount + ", out_points:" + outPointCount);
        }

        return newPoints;
    }

    /**
     * Euclidean distance on the absolute coordinates, so both dots must already have passed
     * absolutePoint.
     */
    private static double distance(Dot p0, Dot p1) {
        double x = p0.ab_x - p1.ab_x;
        double y = p0.ab_y - p1.ab_y;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * atan2 of p0 minus p1, giving the direction from p1 towards p0 in (-π, π].
     */
    private static double angle(Dot p0, Dot p1) {
        double dx = p0.ab_x - p1.ab_x;
        double dy = p0.ab_y - p1.ab_y;

        return Math.atan2(dy, dx);
    }

    //返回[0, 2pi)的角度
    private static double normalizeAngle(double angle) {
        // For example -π/2 becomes 3π/2.
        if (angle < 0.0) return angle + 2 * Math.PI;
        return angle;
    }

    /**
     * The difference is taken with no wrap-around, so 0.1 and 6.2, which point almost the same
     * way, differ by 6.1 and exceed a 0.698 limit.
     */
    private static boolean exceedsDiff(double a0, double a1, double limit) {
        return Math.abs(a0 - a1) > limit;
    }

    /**
     * Averages over every consecutive pair in all strokes together, so longer strokes weigh more;
     * one-point or empty strokes add no segments, and with no segments at all it returns 0.
     */
    private static double averageSegmentLength(List<List<Dot>> strokes) {
        double totalLen = 0.0;
        int lineCount = 0;

        for (int i = 0; i < strokes.size(); i++) {

            List<Dot> p = strokes.get(i);
            for (int j = 1; j < p.size(); j++) {
                totalLen += distance(p.get(j - 1), p.get(j));
                lineCount += 1;
            }
        }

        return lineCount > 0 ? totalLen / lineCount : 0.0;
    }

    //检测异常点，返回异常点的Index(0,1,2)，返回-1表示没有异常点
    private int classifyFlyPoint(Dot head_point, Dot second, Dot third) {
        // Returns the index of the first rule that matches, in top-to-bottom order; the branches
        // that only log never change the result.
        double dist_01 = distance(head_point, second); //第一个点和第二个点的距离
        double dist_02 = distance(head_point, third); //第一个点和第三个点的距离
       double dist_12 = distance(second, third); //第二个点和第三个点的距离

        //以前一个点为原点，求后一个点的角度，比较第一段和第二段的角度是否协调
        double angle_01 = normalizeAngle(angle(head_point, second));
        double angle_02 = normalizeAngle(angle(head_point, third));
        double angle_12 = normalizeAngle(angle(second, third));

        Log.i("Te",  "detect_fly_point [value]" + " dist_01:" + dist_01 + ", dist_02:" + dist_02 + ", dist_12:" + dist_12);
        Log.i("Te", "detect_fly_point [value]" + " angle_01:" + angle_01 + ", angle_02:" + angle_02 + ", angle_12:" + angle_12);

        // With the starting maxLimitDist of 50 these are 25, 200 and 400.
        final double near_dist = maxLimitDist / 2.0;
        final double longlong_dist = maxLimitDist * 4.0;
        final double very_longlong_dist = longlong_dist * 2.0;

        Log.i("TEST","detect_fly_point [value]"
                + " max_limit_dist:" + maxLimitDist
                + ", near_dist:" + near_dist
                + ", longlong_dist:" + longlong_dist
                + ", very_longlong_dist:" + very_longlong_dist);
        //异常的判定为第一个点
        if (head_point.type == DOWN_TYPE && exceedsDiff(angle_01, angle_12, ANGLE_LIMIT)) {
            // The head is a Down, the path turns by more than the angle limit, and the head lies
            // far from a close pair; with a limit of 50, distances 60, 10 and 65 match the first
            // form.
            if ( (dist_01 > maxLimitDist && dist_12 < near_dist && dist_02 > maxLimitDist)
                    || (dist_01 > longlong_dist && dist_12 < maxLimitDist && dist_02 > longlong_dist) ) {
                Log.i("TEST3","1111111111");
                Log.i("TEST2", "detect_fly_point [0], " + "(" + head_point.ab_x + "," + head_point.ab_y
                        + ")," + "(" + second.ab_x + "," + second.ab_y
                        + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
                return 0;
            }
        }

        if ( (head_point.type == DOWN_TYPE && dist_01<4 && dist_12>4&&dist_02>10) || (head_point.type == DOWN_TYPE && dist_12 > maxLimitDist && dist_02 > maxLimitDist)){
            Log.i("TEST3","22222222222");
            Log.i("TEST2", "detect_fly_point [0]"+"111111, " + "(" + head_point.ab_x + "," + head_point.ab_y
                    + ")," + "(" + second.ab_x + "," + second.ab_y
                    + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
            Log.i("TEST2", "detect_fly_point [2]"+"111122, " + "(" + dist_01
                    + ")," + "(" + dist_12
                    + ")," + "(" + dist_02 + ")" + third.Counter);
        }
        //是异常的判定为第二个点
        if ((second.type == MOVE_TYPE
                        && exceedsDiff(angle_01, angle_12, ANGLE_LIMIT)
                        && dist_01 > maxLimitDist
                        && dist_12 > maxLimitDist
                        && dist_02 < near_dist) ||
                (dist_01 > longlong_dist && dist_12 > longlong_dist && dist_02 < maxLimitDist)||
                (dist_01 > very_longlong_dist && dist_02 > very_longlong_dist && dist_12 < near_dist)) {
            // The second dot is the outlier when it turns sharply and sits over the limit from two
            // neighbours that are close together, or when both its segments exceed four times the
            // limit while head and third stay within it; the third form measures the head against
            // both others yet still returns 1.
            Log.i("TEST3","3333333333");
            Log.i("TEST2", "detect_fly_point [1], " + "(" + head_point.ab_x + "," + head_point.ab_y
                    + ")," + "(" + second.ab_x + "," + second.ab_y
                    + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
            return 1;
        }

        //此处只记录日志，不判定异常点
        if ((third.type == MOVE_TYPE && dist_02 > maxLimitDist && cacheStrokes.size() >= MIN_DENSE_STROKES)) {
            // Only logs; the check after it returns 2 for a similar case when the head is a Down.
            Log.i("TEST3","5555555555");
            Log.i("TEST2", "detect_fly_point [2]"+"111111, " + "(" + head_point.ab_x + "," + head_point.ab_y
                    + ")," + "(" + second.ab_x + "," + second.ab_y
                    + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
        }

        //是异常的判定为第三个点
        if (head_point.type == DOWN_TYPE && third.type == MOVE_TYPE && dist_02 > maxLimitDist ) {
            // Any Move third dot more than the limit away from a Down head is marked, whatever the
            // middle dot's position.
            Log.i("TEST3","6666666666");
            Log.i("TEST2", " new ==========detect_fly_point [2]"+"111111, " + "(" + head_point.ab_x + "," + head_point.ab_y
                    + ")," + "(" + second.ab_x + "," + second.ab_y
                    + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
            return 2;
        }
        if (third.type == UP_TYPE && dist_01 < 4 && dist_12>4&&dist_02>10){
            Log.i("TEST3","77777777777");
            Log.i("TEST2", "detect_fly_point [2]"+"111111, " + "(" + head_point.ab_x + "," + head_point.ab_y
                    + ")," + "(" + second.ab_x + "," + second.ab_y
                    + ")," + "(" + third.ab_x + "," + third.ab_y + ")");
            Log.i("TEST2", "detect_fly_point [2]"+"111122, " + "(" + dist_01
                    + ")," + "(" + dist_12
                    + ")," + "(" + dist_02 + ")" + third.Counter);
        }

        //三个点都是Move点时，第一个点远离后两个点，判定第一个点为异常点
        if (head_point.type == MOVE_TYPE && exceedsDiff(angle_01, angle_12, ANGLE_LIMIT) && dist_01 > maxLimitDist  && dist_12 < near_dist && dist_02 > maxLimitDist ) {
            // Same geometry as the first head test but for a head that is a Move, which is an
            // outlier inside a stroke; only the looser single distance form applies.
            Log.i("TEST3","88888888888");
            Log.i("TEST2", "find three points all over is pen_move------"
                    + "(dist_01 = " + dist_01 + ") > 50, "
                    + "(dist_12 = " + dist_12 + ") >25, "
                    + "(dist_02 = " + dist_02 + ") > 50");
            return 0;
        }

        // -1 keeps all three dots.
        return -1;
    }

    /**
     * Returns the dots ready to pass on, possibly none; up to two dots wait in pendingPoints
     * between calls, so output trails input until an Up flushes them.
     */
    public List<Dot> correctPoint(Dot inputPoint) {
        Dot point = absolutePoint(inputPoint);
        Log.i("ocr", "correct_point," +
                "max_limit_dist:" + maxLimitDist
                + ", ab_x:" + point.ab_x + ", ab_y:" + point.ab_y);

        List<Dot> output = new ArrayList<>();



        if (point.type == DOWN_TYPE) {     //为Down点，开启新的笔画
            //若前一个点不是Up点，则补一个Up点并刷新缓存
            if(pendingPoints.size()>0){
                // Reached when a new Down arrives while the previous stroke is still open, for
                // instance when its Up dot never came.
                Dot lastPoint = pendingPoints.get(pendingPoints.size()-1);
                if(lastPoint.type != Dot.DotType.PEN_UP) {
                    Log.i("TEST", "add pen_up-------------");
                    // The added Up takes the last dot's position so the stroke ends where it
                    // stopped, and it is appended to the cached stroke too so both structures stay
                    // in step.
                    Dot newPoint = copyDot(lastPoint);
                    newPoint.type = Dot.DotType.PEN_UP;
                    Log.i("TEST", "增加一个PenUP，并且flush111" + "---Counter = " + newPoint.Counter + "----force = " + newPoint.force);

                    pendingPoints.add(newPoint);
                    cacheStrokes.get(cacheStrokes.size()-1).add(newPoint);

                    // The open stroke is emitted whole without fly-point checks and the new Down
                    // starts the window; this path also skips the threshold update below.
                    output = copyPoints(pendingPoints);
                    pendingPoints.clear();
                    List<Dot> onePoint = new ArrayList<>();
                    onePoint.add(point);
                    cacheStrokes.add(onePoint);
                    Log.i("TEST", "增加一个PenUP，并且flush222" + "------Counter = " + point.Counter + "---force = " + point.force);
                    pendingPoints.add(point);

                    return copyPoints(output);

                }
            }
            // Example: cached segments of 4, 4 and 6 average 14/3 ≈ 4.67, so avgDist becomes 5.0
            // and maxLimitDist 50; segments averaging 8 would give a limit of 80.
            if (cacheStrokes.size() >= MIN_DENSE_STROKES) {
                Log.i("TEST", "密集点阵-------------");
                double dist = averageSegmentLength(cacheStrokes);
                avgDist = Math.max(5.0, dist);
                maxLimitDist = avgDist * 10.0;
                //检测到密集点阵了,就把第一个加入进来的数据pop出cache_strokes
                cacheStrokes.remove(0);
            }
            //开启新笔画
            List<Dot> onePoint = new ArrayList<>();
            // Each Down opens a new cached stroke and later dots go onto the last one.
            onePoint.add(point);
            cacheStrokes.add(onePoint);
        } else if (cacheStrokes.isEmpty()) {
            Log.i("TEST", "cache_strokes.isEmpty()-------------");
            // A Move or Up that arrives before any Down still opens a stroke, so the removals
            // below have a list to edit.
            List<Dot> onePoint = new ArrayList<>();
            onePoint.add(point);
            cacheStrokes.add(onePoint);
        }else {
            Log.i("TEST", "cache_strokes.!!!isEmpty()-------------");
            //Down,Move,Up点都要加入cached_strokes,因为照顾到flush时之前缓存数据的笔画均匀性,
            //这里把异常检测前的点都加入cache_strokes
           //若cache_strokes不为空，则直接在最后一个笔画加入新数据就行了
            cacheStrokes.get(cacheStrokes.size()-1).add(point);
        }

        Log.i("TEST", "normal add point"+"---Counter = " + point.Counter + "----force = " + point.force);
        //Down,Move,Up点都要加入pending_points
        pendingPoints.add(point);

        // 长度为1的情况
        if (pendingPoints.size() == 1) {
            // A window that starts with an Up, such as an Up right after a flush, is discarded.
            Dot head_point = pendingPoints.get(0);

            if (head_point.type == UP_TYPE) {   //起始点不能为up点,若是up点，过滤掉这个点
                Log.i("TEST", "detect_fly_point [rm 1], " + "(head_point.Conuter = " + head_point.Counter +"----" + head_point.ab_x + "," + head_point.ab_y
                        + ")");

                pendingPoints.clear();

                if (!cacheStrokes.isEmpty()) {
                    //临时加入cached_stroke的点删除刚加入的这个点,若缓存这个点，则cached_stroke的正确性会有问题
                    List<Dot> stroke = cacheStrokes.get(cacheStrokes.size() - 1);
                    // Removes the Up just appended; if the stroke held only that dot, an empty
                    // list remains, which averageSegmentLength counts as no segments.
                    stroke.remove(stroke.size() - 1);
                }
                return copyPoints(output);
            }
        }

        // 长度为2的情况，DOWN-UP两个点距离过远则整体丢弃
        if (pendingPoints.size() == 2) {
            // A Down followed directly by an Up farther apart than the limit is a spurious two-dot
            // stroke; both dots go, along with the cached stroke the Down opened.
            Dot head_point = pendingPoints.get(0);
            Dot second = pendingPoints.get(1);
            if (head_point.type == DOWN_TYPE && second.type == UP_TYPE
                    && distance(head_point, second) > maxLimitDist) {
                pendingPoints.clear();
                //临时加入cached_stroke的点,两个点，删除cached_strokes里最后一个stroke
                cacheStrokes.remove(cacheStrokes.size() - 1);
                Log.i("TEST", "detect_fly_point [rm 2], " + "(head_point.Conuter = " + head_point.Counter +"----" + head_point.ab_x + "," + head_point.ab_y
                        + "),(" + second.ab_x + "," + second.ab_y + ")");
                return copyPoints(output);
            }
        }

        // 长度为3的情况
        if (pendingPoints.size() == 3) {
            Dot head_point = pendingPoints.get(0);
            Dot second = pendingPoints.get(1);
            Dot third = pendingPoints.get(2);

            // Each dot can be judged three times, as third, second and then head, while it moves
            // through the window.
            int fly_index = classifyFlyPoint(head_point, second, third);

            // A complete Down-Move-Up stroke with any outlier is dropped entirely, cached stroke
            // included, rather than trimmed to two dots.
            if (fly_index != -1 && head_point.type == DOWN_TYPE && second.type == MOVE_TYPE && third.type == UP_TYPE) {
                //先clear再删除缓存的笔画
                pendingPoints.clear();
                cacheStrokes.remove(cacheStrokes.size() - 1);
                Log.i("TEST", "detect_fly_point [rm 3], "  + "(head_point.Conuter = " + head_point.Counter +"----" +  head_point.ab_x + ","
                        + head_point.ab_y + ")," + "(" + second.ab_x + "," + second.ab_y + ")," + "(" + third.ab_x + "," + third.ab_y + ")");

                return copyPoints(output);
            }

            if (fly_index != -1) {
                // 如果删除的是down点，则把下一个点设为down点
                // 如果删除的是up点，则把上一个点设为up点
                if (pendingPoints.get(fly_index).type == DOWN_TYPE && fly_index < 3) {
                    Log.i("TEST", "如果删除的是Down点，则置下一个点作为Down点---" + pendingPoints.get(fly_index + 1));
                    pendingPoints.get(fly_index + 1).type = DOWN_TYPE;

                } else if (pendingPoints.get(fly_index).type == UP_TYPE && fly_index > 1) {

                    Log.i("TEST", "如果删除的是Up点，则置上一个点作为Up点---" + pendingPoints.get(fly_index - 1));
                    // Keeps the stroke ending with an Up, with zero force, when the removed dot
                    // was the Up.
                    pendingPoints.get(fly_index - 1).type = UP_TYPE;
                    pendingPoints.get(fly_index - 1).force = 0;
                }
                //从cached_strokes的最后一个笔画中删除对应的异常点
                List<Dot> stroke = cacheStrokes.get(cacheStrokes.size() - 1);
                // The window is the last three dots of the cached stroke, so window index
                // fly_index is stroke index size - 3 + fly_index; for a five-dot stroke and
                // fly_index 1 that is index 3.
                stroke.remove(stroke.size() - (3 - fly_index));
                // The window drops to two dots; if the new dot is an Up, the flush below still
                // sends them.
                pendingPoints.remove(fly_index);
            }

            // 可以发送结果点, 空 or 1个点
            if (fly_index == -1 && point.type != UP_TYPE) {

                // With no outlier only the oldest dot is released, and two stay as context for the
                // next check.
                output.add(pendingPoints.get(0));
                Log.i("TEST", "无异常点且非强制刷新，则缓存最前点作为输出" + "---" + output + "---result.size = " + output.size());
                pendingPoints.remove(0);

                return copyPoints(output);
            }
        }

        // An Up closes the stroke, so everything left is sent, including a window of one or two
        // dots that never reached the three-dot check.
        if (point.type == UP_TYPE) {    //为Up点，强制flush
            output = copyPoints(pendingPoints);
            Log.i("TEST", "强制刷新缓存" + "---" + output + "---result.size = " + output.size());
            pendingPoints.clear();
            return copyPoints(output);
        }
        // Empty while the window is still filling, or after an outlier was removed and the new dot
        // is not an Up.
        return copyPoints(output);
    }

}
