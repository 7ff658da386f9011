// Stand-in for AChartEngine's org.achartengine.GraphicalActivity (not served): shows the time
// chart that ChartFactory.getTimeChartIntent describes.
package org.achartengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalActivity extends Activity {
	static final String DATASET = "dataset", RENDERER = "renderer", FORMAT = "format";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		XYMultipleSeriesRenderer renderer = (XYMultipleSeriesRenderer) intent.getSerializableExtra(RENDERER);
		// The window title is the renderer's chart title here; AChartEngine reads the title from
		// an intent extra of its own.
		setTitle(renderer.getChartTitle());
		setContentView(ChartFactory.getTimeChartView(this,
				(XYMultipleSeriesDataset) intent.getSerializableExtra(DATASET), renderer, intent.getStringExtra(FORMAT)));
	}
}
