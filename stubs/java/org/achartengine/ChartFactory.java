// Stand-in for AChartEngine's org.achartengine.ChartFactory (not served): the chart views and the
// chart intent the app asks for, each drawing the given series with GraphicalView.
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {
	/** Lines through the points, the x values read as times and labelled in format. */
	public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		return new GraphicalView(context, dataset, renderer, null, format);
	}

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, dataset, renderer, new String[] { GraphicalView.BAR }, null);
	}

	/** types[i] is the kind of series i: "Bar" draws bars, any other a line. */
	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String[] types) {
		return new GraphicalView(context, dataset, renderer, types, null);
	}

	/** Opens GraphicalActivity showing the time chart. */
	public static Intent getTimeChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String format) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(GraphicalActivity.DATASET, dataset);
		intent.putExtra(GraphicalActivity.RENDERER, renderer);
		intent.putExtra(GraphicalActivity.FORMAT, format);
		return intent;
	}
}
