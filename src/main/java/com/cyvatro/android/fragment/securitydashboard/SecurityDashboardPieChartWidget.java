/*
 * Builds a three-category chart (good, bad, ignored) inside an already inflated layout. Each
 * legend entry gets its label text and a colored bar, and a pie chart view using the same colors
 * is appended to the chartBoard container. The constructor does all of this setup, so setValues
 * can be called right after construction. setValues writes each count into its legend value field
 * and passes the same array to the pie chart. The three arrays in createPieChart are aligned by
 * index, and that alignment is what ties a count to its legend entry and its slice color.
 */
package com.cyvatro.android.fragment.securitydashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.cyvatro.android.R;

public class SecurityDashboardPieChartWidget {
    public final View view;

    public SecurityDashboardPieChartView pieChartView;
    public TextView[] legendValues;

    public SecurityDashboardPieChartWidget(View view) {
        this.view = view;
        createPieChart();
    }

    public final void createPieChart() {
        int[] legendIds = new int[]{
                R.id.good_legend, R.id.bad_legend, R.id.ignored_legend
        };

        int[] sliceColors = new int[]{
                ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_good_color),
                ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_bad_color),
                ContextCompat.getColor(view.getContext(), R.color.security_dashboard_chart_ignored_color)
        };

        int[] legendTexts = new int[]{
                R.string.security_dashboard_chart_good_status,
                R.string.security_dashboard_chart_bad_status,
                R.string.security_dashboard_chart_ignored_status
        };

        // This is fixed at three entries, and setValues reads exactly this many values, so the
        // array passed there needs at least three.
        legendValues = new TextView[3];
        for (int i = 0; i < legendValues.length; i++) {
            legendValues[i] = createLegendItem(legendIds[i], sliceColors[i], legendTexts[i]);
        }

        LinearLayout chartBoard = view.findViewById(R.id.chartBoard);

        // The pie chart gets the same color array as the legend bars, so slice i matches legend
        // entry i.
        pieChartView = new SecurityDashboardPieChartView(view.getContext(), sliceColors);
        chartBoard.addView(pieChartView);
    }

    public final TextView createLegendItem(@IdRes final int legendId, int color, @StringRes int text) {
        View legendView = view.findViewById(legendId);

        TextView textView = legendView.findViewById(R.id.legendText);
        textView.setText(text);

        legendView.findViewById(R.id.legendColoredBar).setBackgroundColor(color);

        // The value text view is kept so setValues can update the number without looking it up
        // again.
        return legendView.findViewById(R.id.legendValue);
    }

    public void setValues(int[] values) {
        for (int i = 0; i < legendValues.length; i++) {
            legendValues[i].setText(String.valueOf(values[i]));
        }

        pieChartView.setValues(values);
    }
}
