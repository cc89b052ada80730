// Stand-in for AAChartCore (AAChartModel/AAChartCore, JitPack), which the app vendored under this
// package but which is missing from this commit and not served by any registry. Written from the
// app's callers (ChartViewProvider and the home fragments); only what they use. No renderer.
package com.alrara.system.AAChartCoreLib.AAChartCreator;

/**
 * What a chart shows and how. A plain holder; setters return this.
 */
public class AAChartModel {
    private String title;
    private String yAxisTitle;
    private Float yAxisMin;
    private Float yAxisMax;
    private String[] categories;
    private Boolean xAxisLabelsEnabled;
    private Object[] colorsTheme;
    private String chartType;
    private Boolean dataLabelsEnabled;
    private String stacking;
    private Float markerRadius;
    private String zoomType;
    private String axesTextColor;
    private String tooltipValueSuffix;
    private Boolean legendEnabled;
    private Object[] series;

    public AAChartModel title(String title) {
        this.title = title;
        return this;
    }

    public AAChartModel yAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
        return this;
    }

    public AAChartModel yAxisMin(Float yAxisMin) {
        this.yAxisMin = yAxisMin;
        return this;
    }

    public AAChartModel yAxisMax(Float yAxisMax) {
        this.yAxisMax = yAxisMax;
        return this;
    }

    public AAChartModel categories(String[] categories) {
        this.categories = categories;
        return this;
    }

    public AAChartModel xAxisLabelsEnabled(Boolean xAxisLabelsEnabled) {
        this.xAxisLabelsEnabled = xAxisLabelsEnabled;
        return this;
    }

    public AAChartModel colorsTheme(Object[] colorsTheme) {
        this.colorsTheme = colorsTheme;
        return this;
    }

    /** e.g. "spline". */
    public AAChartModel chartType(String chartType) {
        this.chartType = chartType;
        return this;
    }

    public AAChartModel dataLabelsEnabled(Boolean dataLabelsEnabled) {
        this.dataLabelsEnabled = dataLabelsEnabled;
        return this;
    }

    public AAChartModel stacking(String stacking) {
        this.stacking = stacking;
        return this;
    }

    public AAChartModel markerRadius(Float markerRadius) {
        this.markerRadius = markerRadius;
        return this;
    }

    public AAChartModel zoomType(String zoomType) {
        this.zoomType = zoomType;
        return this;
    }

    public AAChartModel axesTextColor(String axesTextColor) {
        this.axesTextColor = axesTextColor;
        return this;
    }

    public AAChartModel tooltipValueSuffix(String tooltipValueSuffix) {
        this.tooltipValueSuffix = tooltipValueSuffix;
        return this;
    }

    public AAChartModel legendEnabled(Boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
        return this;
    }

    /** The lines to draw, AASeriesElement items. */
    public AAChartModel series(Object[] series) {
        this.series = series;
        return this;
    }
}
