/*
 * Wires a three-entry legend and a pie chart into an existing view. The constructor builds
 * everything once: each legend row gets its label and colour bar and keeps a handle to its value
 * TextView, and a SecurityDashboardPieChartView made with the same colours goes into the chart
 * container. setValues later writes the counts into the legend and passes the same array to the
 * chart.
 */
package com.cyvatro.android.fragment.securitydashboard.pie_chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;

public class SecurityDashboardPieChartWidget {

    public final View view;
    public TextView[] legendValues;
    public SecurityDashboardPieChartView pieChartView;

    public SecurityDashboardPieChartWidget(View view) {
        this.view = view;
        createPieChart();
    }

    public final void createPieChart() {
        // The three arrays are parallel: index 0 is good, 1 is bad and 2 is ignored. setValues
        // expects its values in the same order.
        int[] legendIds = { R.id.good_legend, R.id.bad_legend, R.id.ignored_legend};
        int[] colors = { ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_good_color),
                ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_bad_color),
                ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_ignored_color)};
        int[] names = { R.string.security_dashboard_chart_good_status, R.string.security_dashboard_chart_bad_status,
                R.string.security_dashboard_chart_ignored_status };

        legendValues = new TextView[legendIds.length];
        for (int i = 0, legendIdsLength = legendIds.length; i < legendIdsLength; i++) {
            legendValues[i] = createLegendItem(legendIds[i], colors[i], names[i]);
        }
        LinearLayout chartBoard = (LinearLayout) view.findViewById(R.id.chartBoard);
        // The chart gets the colour array in legend order, and pieChartView is assigned here for
        // setValues to use.
        chartBoard.addView(pieChartView = new SecurityDashboardPieChartView(view.getContext(), colors));
    }

    public final TextView createLegendItem(int layoutId, int color, int name) {
        // layoutId is the id of a legend row inside view, not a layout resource. The row must
        // contain legendText, legendColoredBar and legendValue.
        View legendItemView = view.findViewById(layoutId);
        TextView legendText = (TextView) legendItemView.findViewById(R.id.legendText);
        legendText.setText(name);
        View legendColoredBar = legendItemView.findViewById(R.id.legendColoredBar);
        legendColoredBar.setBackgroundColor(color);
        return ((TextView) legendItemView.findViewById(R.id.legendValue));
    }

    public void setValues(int[] values) {
        // values needs at least three entries. For {5, 2, 1} the legend shows 5 good, 2 bad and 1
        // ignored, and the whole array goes to the chart.
        for (int i = 0; i < legendValues.length; i++) {
            legendValues[i].setText(String.valueOf(values[i]));
        }
        pieChartView.setValues(values);
    }
}
