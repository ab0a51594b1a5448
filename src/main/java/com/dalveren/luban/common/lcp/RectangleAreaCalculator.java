package com.dalveren.luban.common.lcp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Union area of rectangles given as [x1, y1, x2, y2], sweeping y with a segment tree over distinct
 * x. Example: [0,0,2,2] and [1,1,3,3] give 4 + 4 - 1 = 7.
 */
public class RectangleAreaCalculator {
    /**
     * The total is reduced modulo 1000000007 before the int cast; smaller areas come back
     * unchanged.
     */
    private static final long MOD = 1000000007L;

    public static int computeArea(ArrayList<int[]> rectangles) {
        // With n == 0 there are no events, so the area is zero.
        int n = rectangles.size();
        if (n == 0) return 0;

        // 使用二维数组存储所有事件，每个事件由4个元素组成
        // 格式: [y坐标, 事件类型(+1开始/-1结束), x1坐标, x2坐标]
        int[][] events = new int[2 * n][];

        // HashSet进行x坐标去重
        HashSet<Integer> xCoords = new HashSet<>();

        // 事件计数器
        int eventCount = 0;

        // 遍历所有矩形
        Iterator<int[]> iterator = rectangles.iterator();
        // Each rectangle adds +1 at y1 and -1 at y2, both carrying its x span.
        while (iterator.hasNext()) {
            int[] rect = iterator.next();
            // 开始事件
            events[eventCount++] = new int[]{rect[1], 1, rect[0], rect[2]};
            // 结束事件
            events[eventCount++] = new int[]{rect[3], -1, rect[0], rect[2]};

            // 收集所有x坐标
            xCoords.add(rect[0]);
            // Duplicates collapse, so tree leaves are gaps between consecutive distinct x values.
            xCoords.add(rect[2]);
        }

        // 按y坐标排序事件
        Arrays.sort(events, new EventOrderComparator());

        // 构建有序的x坐标数组
        Integer[] sortedX = xCoords.toArray(new Integer[0]);
        // Sorted x gives the compressed index used by the tree; index i stands for sortedX[i].
        Arrays.sort(sortedX);

        // 创建x坐标到索引的映射
        HashMap<Integer, Integer> xCoordToIndex = new HashMap<>();
        for (int i = 0; i < sortedX.length; i++) {
            xCoordToIndex.put(sortedX[i], i);
        }

        // 初始化线段树
        SegmentTreeNode root = new SegmentTreeNode(0, sortedX.length - 1, sortedX);

        // 面积
        long totalArea = 0;
        // 当前覆盖的总宽度
        long currentCoverage = 0;

        // 前一个扫描线的y坐标
        int prevY = events[0][0];

        // 遍历所有事件计算面积
        for (int[] event : events) {
            // The strip since prevY is charged with the width from before this event, then the
            // event updates it. For [0,0,2,2]: y=0 adds 0 and width becomes 2; y=2 adds 2*2 = 4.
            // currentCoverage is long, so the product does not overflow int.
            int y = event[0];
            int type = event[1];
            int left = event[2];
            int right = event[3];

            // 计算到当前扫描线的面积
            totalArea += currentCoverage * (y - prevY);

            // 更新覆盖总宽度
            currentCoverage = root.update(
                    xCoordToIndex.get(left),
                    xCoordToIndex.get(right),
                    type
            );

            // 更新前一个扫描线y坐标
            prevY = y;
        }

        // 返回结果，对模数取模
        return (int)(totalArea % MOD);
    }

    // 线段树节点类
    public static class SegmentTreeNode {
        /**
         * A node spans x from xCoords[left] to xCoords[right]; children share the middle index, so
         * spans are segments between points.
         */
        public final int left, right;  // 区间左右边界索引
        public SegmentTreeNode leftChild, rightChild;  // 左右子树
        /**
         * Counts rectangles covering this whole span; it is not pushed down to children.
         */
        public int coverCount;  // 区间被覆盖的次数
        public long coveredLength;  // 当前区间内被覆盖的长度
        public final Integer[] xCoords;  // x坐标数组引用

        public SegmentTreeNode(int left, int right, Integer[] xCoords) {
            this.left = left;
            this.right = right;
            this.xCoords = xCoords;
            this.leftChild = null;
            this.rightChild = null;
            this.coverCount = 0;
            this.coveredLength = 0;
        }

        // 更新线段树，进行区间覆盖与解除覆盖
        public long update(int queryLeft, int queryRight, int delta) {
            if (queryLeft >= queryRight) return this.coveredLength;

            int currentLeft = this.left;
            int currentRight = this.right;
            Integer[] coords = this.xCoords;

            // A leaf span (right == left + 1) always matches exactly, so recursion never splits
            // below it.
            if (currentLeft == queryLeft && currentRight == queryRight) {
                // 当前节点完全匹配查询区间，直接更新覆盖计数
                this.coverCount += delta;
            } else {
                // 需要将查询区间细分到子树中
                int leftMid = currentLeft + (currentRight - currentLeft) / 2;

                // Children are built on demand; the right child starts at leftMid, not leftMid +
                // 1.
                if (this.leftChild == null) {
                    this.leftChild = new SegmentTreeNode(currentLeft, leftMid, coords);
                }

                if (queryRight <= leftMid) {
                    // 查询区间完全在左子树
                    this.leftChild.update(queryLeft, queryRight, delta);
                } else if (queryLeft >= leftMid) {
                    // 查询区间完全在右子树
                    if (this.rightChild == null) {
                        this.rightChild = new SegmentTreeNode(leftMid, currentRight, coords);
                    }
                    this.rightChild.update(queryLeft, queryRight, delta);
                } else {
                    // 查询区间跨越左右子树
                    this.leftChild.update(queryLeft, leftMid, delta);
                    if (this.rightChild == null) {
                        this.rightChild = new SegmentTreeNode(leftMid, currentRight, coords);
                    }
                    // Both halves include leftMid because indices mark segment endpoints.
                    this.rightChild.update(leftMid, queryRight, delta);
                }
            }

            // 更新当前节点的覆盖长度
            if (this.coverCount > 0) {
                // 如果区间被完全覆盖，长度就是区间本身的长度
                this.coveredLength = coords[currentRight] - coords[currentLeft];
            } else {
                // 否则，使用子树的覆盖长度之和
                if (this.leftChild == null) {
                    // When not covered here the width is the children's sum; a missing child is
                    // built empty and reads 0.
                    this.leftChild = new SegmentTreeNode(currentLeft, currentLeft + (currentRight - currentLeft) / 2, coords);
                }
                long leftCovered = this.leftChild.coveredLength;

                if (this.rightChild == null) {
                    this.rightChild = new SegmentTreeNode(currentLeft + (currentRight - currentLeft) / 2, currentRight, coords);
                }
                long rightCovered = this.rightChild.coveredLength;

                this.coveredLength = leftCovered + rightCovered;
            }

            // At the root this is the total covered x width for the current sweep line.
            return this.coveredLength;
        }
    }
}
