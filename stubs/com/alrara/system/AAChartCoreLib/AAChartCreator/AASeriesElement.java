// Stand-in for AAChartCore (AAChartModel/AAChartCore, JitPack), which the app vendored under this
// package but which is missing from this commit and not served by any registry. Written from the
// app's callers (ChartViewProvider and the home fragments); only what they use. No renderer.
package com.alrara.system.AAChartCoreLib.AAChartCreator;

/**
 * One line of a chart: its name, line width and data points. A plain holder; setters return this.
 */
public class AASeriesElement {
    private String name;
    private Float lineWidth;
    private Object[] data;

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement lineWidth(Float lineWidth) {
        this.lineWidth = lineWidth;
        return this;
    }

    /** Points as values or as {category, value} pairs. */
    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
