package com.taltezo.currencyconverter.chart.seriesReducer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Ramer-Douglas-Peucker: keeps the end points and every point farther than epsilon from the line
 * through the points kept around it; the order of the series is kept.
 */
public class SeriesReducer {

    public static <P extends Point> List<P> reduce(List<P> points, double epsilon) {
        int n = points.size();
        if (n < 3) {
            return new ArrayList<>(points);
        }
        boolean[] keep = new boolean[n];
        keep[0] = true;
        keep[n - 1] = true;
        Deque<int[]> spans = new ArrayDeque<>();
        spans.push(new int[]{0, n - 1});
        while (!spans.isEmpty()) {
            int[] span = spans.pop();
            int farthest = -1;
            double max = epsilon;
            for (int i = span[0] + 1; i < span[1]; i++) {
                double d = distance(points.get(i), points.get(span[0]), points.get(span[1]));
                if (d > max) {
                    max = d;
                    farthest = i;
                }
            }
            if (farthest >= 0) {
                keep[farthest] = true;
                spans.push(new int[]{span[0], farthest});
                spans.push(new int[]{farthest, span[1]});
            }
        }
        List<P> result = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (keep[i]) {
                result.add(points.get(i));
            }
        }
        return result;
    }

    /** Distance from p to the line through a and b (to a itself when a and b coincide). */
    private static double distance(Point p, Point a, Point b) {
        double dx = b.getX() - a.getX();
        double dy = b.getY() - a.getY();
        double length = Math.hypot(dx, dy);
        if (length == 0) {
            return Math.hypot(p.getX() - a.getX(), p.getY() - a.getY());
        }
        return Math.abs(dy * (p.getX() - a.getX()) - dx * (p.getY() - a.getY())) / length;
    }
}
