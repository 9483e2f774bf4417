/*
 * Null-tolerant list helpers plus two methods that build a result. distinct filters duplicates
 * through a HashSet, and findClosest sorts an array of Integer values and binary-searches it for
 * the element nearest a target.
 */
package com.telvotor.pen.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合工具类。
 */
public class CollectionUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static int size(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing by equals and
     * hashCode; a null list throws NullPointerException.
     */
    public static List distinct(List list) {
        Set set = new HashSet();
        List result = new ArrayList();
        for (Object o : list) {
            if (set.add(o)) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * 将数组原地排序并逐个打印，再二分查找 target 附近的元素，返回选中的元素值。
     *
     * @param a      整型元素数组（会被原地排序）
     * @param target 目标值
     * @return 选中的元素值
     */
    public static Integer findClosest(Object[] a, int target) {
        int lo = 0;
        int hi = a.length - 1;
        // 二分过程中下界一侧最近一次取到的元素值
        int temp = 0;
        // Sorting changes the caller's array; every element must be an Integer, or the sort or the
        // int casts below throw.
        Arrays.sort(a);
        for (int i = 0; i < a.length; i++) {
            System.out.println(a[i]);
        }
        // Example: {5, 1, 9, 3} with target 6 sorts to {1, 3, 5, 9} and narrows lo to 2 and hi to
        // 3. It then compares |6-5| = 1 with |9-6| = 3 and returns 5. A one-element array skips
        // the loop.
        while (lo != hi) {
            int mid = (lo + hi) / 2;
            int diff = hi - lo;
            int midValue = (int) a[mid];
            if (target == midValue) {
                return midValue;
            }
            if (target <= midValue) {
                hi = mid;
            } else {
                lo = mid;
                temp = midValue;
            }
            if (diff <= 1) {
                break;
            }
        }
        int t1 = (int) a[hi];
        int t2 = (int) a[lo];
        int absT1 = Math.abs(target - t2);
        int absT = Math.abs(t1 - target);
        int temp2;
        // On a tie the lower value t2 wins, and a target above a[hi] returns a[hi].
        if (absT1 > absT) {
            temp2 = t1;
        } else {
            temp2 = t2;
        }
        if (target > t1) {
            temp = t1;
        } else {
            temp = temp2;
        }
        return temp;
    }

}
