// Stand-in for AAChartCore (AAChartModel/AAChartCore, JitPack), which the app vendored under this
// package but which is missing from this commit and not served by any registry. Written from the
// app's callers (ChartViewProvider and the home fragments); only what they use. No renderer.
package com.alrara.system.AAChartCoreLib.AAChartCreator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The chart's place in a layout. This stand-in draws nothing: it keeps the last model it is
 * given.
 */
public class AAChartView extends View {
    private AAChartModel chartModel;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** First drawing of a chart. */
    public void aa_drawChartWithChartModel(AAChartModel chartModel) {
        // Only stores the model and asks for a redraw that paints nothing, whereas the library's
        // view renders the chart from the model.
        this.chartModel = chartModel;
        invalidate();
    }

    /** Redrawing with a new model. */
    public void aa_refreshChartWithChartModel(AAChartModel chartModel) {
        this.chartModel = chartModel;
        invalidate();
    }
}
