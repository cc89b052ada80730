/*
 * Binds the list row of view type 3: it fills the title, wx and phone texts, then draws a
 * four-line spline chart into the row's AAChartView. Each of the four series is first built with
 * inline data, then given the item's own values through HomeCattleFragment.buildChartData, all
 * keyed by the same date array. Category labels come from the item's dates, with every label
 * blanked except the first, middle and last. A model with a fixed four-colour theme then draws the
 * chart. All of this runs on each bind, so a rebound row is redrawn from scratch.
 */
package app.adapter;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import android.text.TextUtils;

import app.log.Logger;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartModel;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AAChartView;
import com.alrara.system.AAChartCoreLib.AAChartCreator.AASeriesElement;
import com.alrara.system.R;
import com.alrara.system.bean.MainMultiEntity;
import com.alrara.system.ui.fragment.HomeCattleFragment;

import java.util.List;

/**
 * Holds no state of its own: everything it shows comes from the item passed to convert, so one
 * instance can serve every chart row.
 */
public class ChartViewProvider extends BaseItemProvider {
    @Override
    public int getItemViewType() {
        // The adapter picks this provider for items whose type is 3, so the value must stay
        // distinct from the 2 used by IncomeViewProvider.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_curve;
    }

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        // The adapter must hold a MainMultiEntity here; any other item makes this cast throw
        // ClassCastException.
        MainMultiEntity item = (MainMultiEntity) data;
        String earnings = item.getYesterday_earnings();
        if (!TextUtils.isEmpty(earnings)) {
            item.getYesterday_earnings();
        }

        String allEarnings = item.getAll_earnings();
        if (!TextUtils.isEmpty(allEarnings)) {
            item.getAll_earnings();
        }

        // setText returns the holder, so the three text views can be filled in one chain.
        helper.setText(R.id.tv_name, item.getTitle()).setText(R.id.tv_wx, item.getWx()).setText(R.id.tv_phone, item.getPhone());
        AAChartView chartView = helper.getView(R.id.line_chart);
        // getDates must not return null, because size() is called on the result straight away. Its
        // elements must be Strings for the label array built below.
        List dates = item.getDates();
        Logger.INSTANCE.logError("dates>>" + dates.size());
        dates.toArray(new Object[0]);
        item.getMoney();
        item.getWkfil();
        item.getFhfil();
        item.getKcfil();

        // Series order fixes each line's colour: the model lists syls, wk, fh, kc and the theme
        // colours are taken in that same order, so syls gets #FFAB57 and kc gets #2DC7F2. Every
        // series uses a line width of 3.
        AASeriesElement syls = new AASeriesElement()
                .name("我的钱包")
                .lineWidth(3f)
                .data(
                        new Object[][]{

                                {"07-26", 0},
                                {"07-27", 0},
                                {"07-28", 0},
                                {"07-29", 0},
                                {"07-30", 0},
                                {"07-31", 0},
                                {"08-01", 0},
                                {"08-02", 0},
                                {"08-03", 0},
                                {"08-04", 0},
                                {"08-05", 0},
                                {"08-06", 0},
                                {"08-07", 0},
                                {"08-08", 0},
                                {"08-09", 0},
                                {"08-10", 140271.0},
                                {"08-11", 0},
                                {"08-12", 0},
                                {"08-13", 0},
                                {"08-14", 0},
                                {"08-15", 0},
                                {"08-16", 0},
                                {"08-17", 0},
                                {"08-18", 0},
                                {"08-19", 0},
                                {"08-20", 0},
                                {"08-21", 0},
                                {"08-22", 0},
                                {"08-23", 0},
                                {"08-24", 0},

                        });


        AASeriesElement wk = new AASeriesElement()
                .lineWidth(3f)
                .name("挖矿收益")
                .data(new Object[][]{

                        {"07-26", 0},
                        {"07-27", 0},
                        {"07-28", 0},
                        {"07-29", 0},
                        {"07-30", 0},
                        {"07-31", 0},
                        {"08-01", 0.000235774913549198},
                        {"08-02", 0},
                        {"08-03", 0},
                        {"08-04", 0.022634391700723042},
                        {"08-05", 0},
                        {"08-06", 0},
                        {"08-07", 0.001886199308393587},
                        {"08-08", 0},
                        {"08-09", 0},
                        {"08-10", 0},
                        {"08-11", 0},
                        {"08-12", 0},
                        {"08-13", 0},
                        {"08-14", 0},
                        {"08-15", 0.001886199308393587},
                        {"08-16", 0},
                        {"08-17", 0.009430996541967935},
                        {"08-18", 0},
                        {"08-19", 0},
                        {"08-20", 0},
                        {"08-21", 0},
                        {"08-22", 0},
                        {"08-23", 0},
                        {"08-24", 0},

                });
        AASeriesElement fh = new AASeriesElement()
                .lineWidth(3f)
                .name("分红奖励")
                .data(new Object[][]{
                        {"07-26", 0},
                        {"07-27", 0},
                        {"07-28", 0},
                        {"07-29", 0},
                        {"07-30", 0},
                        {"07-31", 0},
                        {"08-01", 0},
                        {"08-02", 0},
                        {"08-03", 0.022634391700723042},
                        {"08-04", 0},
                        {"08-05", 0},
                        {"08-06", 0},
                        {"08-07", 0},
                        {"08-08", 0},
                        {"08-09", 0},
                        {"08-10", 0},
                        {"08-11", 0},
                        {"08-12", 0},
                        {"08-13", 0.001886199308393587},
                        {"08-14", 0},
                        {"08-15", 0.022634391700723042},
                        {"08-16", 0},
                        {"08-17", 0},
                        {"08-18", 0},
                        {"08-19", 0},
                        {"08-20", 0},
                        {"08-21", 0},
                        {"08-22", 0},
                        {"08-23", 0},
                        {"08-24", 0},


                });
        AASeriesElement kc = new AASeriesElement()
                .lineWidth(3f)
                .name("矿池奖励")
                .data(new Object[][]{

                        {"07-26", 0},
                        {"07-27", 0},
                        {"07-28", 0},
                        {"07-29", 0},
                        {"07-30", 0},
                        {"07-31", 0},
                        {"08-01", 0},
                        {"08-02", 0},
                        {"08-03", 0},
                        {"08-04", 0},
                        {"08-05", 0.000235774913549198},
                        {"08-06", 0},
                        {"08-07", 0},
                        {"08-08", 0},
                        {"08-09", 0},
                        {"08-10", 0},
                        {"08-11", 0},
                        {"08-12", 0},
                        {"08-13", 0.000235774913549198},
                        {"08-14", 0},
                        {"08-15", 0},
                        {"08-16", 0},
                        {"08-17", 0},
                        {"08-18", 0},
                        {"08-19", 0},
                        {"08-20", 0},
                        {"08-21", 0},
                        {"08-22", 0},
                        {"08-23", 0},
                        {"08-24", 0},


                });

        // The figures above are placeholders: each series takes the item's own values, one per
        // "MM-dd" date, as the home tab's chart builds them.
        Object[] dateArray = dates.toArray(new Object[0]);
        // The same dateArray goes into all four calls, so every series is built against one set of
        // dates and lines up with the categories set on the model.
        syls.data(HomeCattleFragment.buildChartData(dateArray, item.getMoney()));
        wk.data(HomeCattleFragment.buildChartData(dateArray, item.getWkfil()));
        fh.data(HomeCattleFragment.buildChartData(dateArray, item.getFhfil()));
        kc.data(HomeCattleFragment.buildChartData(dateArray, item.getKcfil()));

        // toArray with a String[] makes the runtime array a String[], so the cast holds; a
        // non-String date would throw ArrayStoreException instead. labels is a separate array, so
        // blanking its entries leaves the item's date list untouched.
        String[] labels = (String[]) dates.toArray(new String[0]);

        // Middle position by integer division: 30 dates give 15, 5 give 2, 2 give 1 (the same as
        // the last), and 1 gives 0 (the same as the first).
        int index = labels.length / 2;

        Logger.INSTANCE.logError("index > " + index);

        // Keep only the first, middle and last category labels
        int i = 0;
        // With no dates the loop does not run, and the model gets an empty category array.
        for (int k = labels.length; i < k; i++) {
            if (i == 0 || i == labels.length - 1||i==index) {
                Logger.INSTANCE.logError("dev>" + labels[i]);
            } else {

                // Blanking with an empty string instead of removing the entry keeps one category
                // per date. The x-axis still has a slot for every data point, but only three slots
                // show text.
                labels[i] = "";
            }
        }


        final String[] colors = new String[]{
                "#FFAB57", "#FF5F6F", "#8A66FF", "#2DC7F2"
        };
        // markerRadius 0 draws lines without point markers, stacking "" keeps the series
        // unstacked, and the legend is off. Series are therefore told apart only by colour and
        // tooltip, and tooltip values get the suffix FIL.
        AAChartModel aaChartModel = new AAChartModel()
                .title("")
                .yAxisTitle("")
                .categories(labels)
                .colorsTheme(colors)
                .chartType("spline")
                .dataLabelsEnabled(false)
                .stacking("")
                .markerRadius(0f)
                .zoomType("AAChartZoomTypeY")
                .axesTextColor("#FF919499")//修改图表字体颜色
                .tooltipValueSuffix("FIL").legendEnabled(false)
                .series(new AASeriesElement[]{

                            syls, wk, fh, kc,

                });
        // Drawing happens on every convert call, so a recycled row that scrolls back into view
        // re-renders the whole chart.
        chartView.aa_drawChartWithChartModel(aaChartModel);

        item.getMoney();
        item.getWkfil();
        item.getFhfil();
        item.getKcfil();
    }
}
