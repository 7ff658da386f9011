/*
 * Builds a time chart View from fixed sample data rather than caller input. setXDates supplies
 * four consecutive daily dates and setValueDates supplies one array of four values, which
 * myexecute pairs into a single series. The renderer draws one blue series with circle markers, a
 * grid and value labels. The x range spans the first to the last date and the y range is fixed at
 * 50 to 190. execute returns null, so only myexecute yields a chart.
 */
package com.cyribex.Achar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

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
public class CharView3 extends AbstractDemoChart{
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
	
	/**
	 * Each of the number arrays holds the same four dates. myexecute asks for one, matching the
	 * single value array.
	 */
	public List<Date[]> setXDates(int number){
		List<Date[]> dates = new ArrayList<Date[]>();
		for(int k=0;k<number;k++){
			dates.add(new Date[4]);
		    dates.get(k)[0] = new Date("2011/12/01");
		    dates.get(k)[1] = new Date("2011/12/02");
		    dates.get(k)[2] = new Date("2011/12/03");
		    dates.get(k)[3] = new Date("2011/12/04");
		}
		return dates;
	}
	
	public List<double[]> setValueDates(){
		List<double[]> values = new ArrayList<double[]>();
	    values.add(new double[] { 142, 123, 142, 152});
	    return values;
	}
	
	private XYMultipleSeriesRenderer getRenderer() {
	    int[] colors = new int[] {Color.argb(255, 0, 0, 227) }; 
	    PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
	    XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
	    renderer.setShowGrid(true);
	    renderer.setGridColor(Color.argb(255, 142, 142, 142));
	    renderer.setXLabels(5);
	    renderer.setYLabels(10);
	    renderer.setMarginsColor(Color.argb(255, 157, 157, 157));
	    renderer.setMargins(new int[] {30,20,20,20});
	    
	    renderer.setApplyBackgroundColor(true);
	    renderer.setBackgroundColor(Color.argb(153, 223, 223,223));
	    
	    //显示数值
	    int length = renderer.getSeriesRendererCount();
	    for (int i = 0; i < length; i++) {
	        SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
	        seriesRenderer.setDisplayChartValues(true);
	    }
	    return renderer;
	}
	 
	public View myexecute(Context context) {
		
		String[] titles = new String[] {"当前值"};
	    XYMultipleSeriesRenderer renderer = getRenderer();
	    List<Date[]> dates = setXDates(titles.length);
	    List<double[]> values = setValueDates();
	    // Index 3 is the last of the four dates, so resizing the arrays in setXDates needs this
	    // bound changed too.
	    setChartSettings(renderer, "腰围", "时间", "数值（cm）", dates.get(0)[0].getTime(),
	    	    dates.get(0)[3].getTime(), 50, 190, Color.argb(255, 123, 123, 123), Color.BLACK);
	    // The pattern formats the x-axis date labels.
	    View v =ChartFactory.getTimeChartView(context, buildDateDataset(titles, dates, values), renderer, "yyyy/MM/dd");
	    return v;
		
	}

	@Override
	public Intent execute(Context context) {
		return null;
	}
  }
