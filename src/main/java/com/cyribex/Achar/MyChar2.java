/*
 * Builds an Intent that opens a time chart of three fixed sample series, instead of returning a
 * View. Each title gets its own array of twelve consecutive daily dates. The three value arrays,
 * colors and point styles line up with the titles by position. The chart can be panned on both
 * axes, spans the first to the last date on x and 50 to 190 on y, and shows each point's value.
 * The caller must start the returned Intent to display it.
 */
package com.cyribex.Achar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Time chart example.
 */
public class MyChar2 extends AbstractDemoChart{
	/**
	 * Returns the chart name.
	 * @return the chart name
	 */
	@Override
	public String getName() {
	    return "Project tickets status";
	}

	/**
	 * Returns the chart description.
	 * @return the chart description
	 */
	@Override
	public String getDesc() {
	    return "The opened tickets and the fixed tickets (time chart)";
	}
	private Context context;
	 
	@Override
	public Intent execute(Context context) {
		this.context = context;
		String[] titles = new String[] {"初始值","当前值","目标值"};
	    List<Date[]> dates = new ArrayList<Date[]>();
	    List<double[]> values = new ArrayList<double[]>();
	    int length = titles.length;
	    for (int i = 0; i < length; i++) {
	      // All three series share the same twelve dates, one per value in each array.
	      dates.add(new Date[12]);
	      dates.get(i)[0] = new Date("2011/12/01");
	      dates.get(i)[1] = new Date("2011/12/02");
	      dates.get(i)[2] = new Date("2011/12/03");
	      dates.get(i)[3] = new Date("2011/12/04");
	      dates.get(i)[4] = new Date("2011/12/05");
	      dates.get(i)[5] = new Date("2011/12/06");
	      dates.get(i)[6] = new Date("2011/12/07");
	      dates.get(i)[7] = new Date("2011/12/08");
	      dates.get(i)[8] = new Date("2011/12/09");
	      dates.get(i)[9] = new Date("2011/12/10");
	      dates.get(i)[10] = new Date("2011/12/11");
	      dates.get(i)[11] = new Date("2011/12/12");
	    }
	    values.add(new double[] { 142, 123, 142, 152,149, 122, 110, 120,125, 155, 146, 150 });
	    values.add(new double[] { 102, 90, 112, 105,125, 112, 125, 112,105, 115, 116, 135 });
	    values.add(new double[] { 92, 80, 102, 95,115, 102, 115, 102,95, 105, 106, 125 });
	    int length1 = values.get(0).length;
	    
	    int[] colors = new int[] {Color.BLUE, Color.GREEN,Color.YELLOW }; 
	    PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE ,PointStyle.DIAMOND ,PointStyle.TRIANGLE };
	    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
	    renderer.setApplyBackgroundColor(true);
	    renderer.setBackgroundColor(Color.argb(153, 223, 223,223));
	    renderer.setXLabels(8);
	    renderer.setYLabels(10);
	    renderer.setShowGrid(true);
	    renderer.setMargins(new int[] {30,20,20,50});
	    
	    renderer.setPanEnabled(true, true);
	    // Alpha 0 makes the margin area fully transparent.
	    renderer.setMarginsColor(Color.argb(0, 255, 0, 0));
	    renderer.setApplyBackgroundColor(true);
	    // Index 11 is the last date, so the x range ends where the data does; changing the date
	    // count needs this index changed too.
	    setChartSettings(renderer, "腰围", "时间", "数值（cm）", dates.get(0)[0].getTime(),
	    	    dates.get(0)[11].getTime(), 50, 190, Color.GRAY, Color.LTGRAY);
	    //显示数值
	    length = renderer.getSeriesRendererCount();
	    for (int i = 0; i < length; i++) {
	        SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
	        seriesRenderer.setDisplayChartValues(true);
	    }
	    // The date pattern formats the x-axis labels.
	    Intent intent = ChartFactory.getTimeChartIntent(context, buildDateDataset(titles, dates, values), renderer, "yyyy/MM/dd");
	    return intent;
	}
}
