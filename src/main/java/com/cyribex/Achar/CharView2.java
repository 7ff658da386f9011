package com.cyribex.Achar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_MemberDetail;

import java.text.ParseException;
import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Bar chart of member test values.
 */
public class CharView2 extends AbstractDemoChart{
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
	
	 ArrayList<Log_MemberDetail> mebdetvalueList;
	 /**
	  * Sets name and the list before getBarDemoRenderer. setChartSettings reads both: name for the
	  * title and the first entry for the y maximum.
	  */
	 public View myexecute(Context context,ArrayList<Log_MemberDetail> Log_MemberDetailList,String name1) throws ParseException {
		 name = name1;
		 mebdetvalueList = Log_MemberDetailList;
		 XYMultipleSeriesRenderer renderer = getBarDemoRenderer();
	    renderer.setBarSpacing(1);
	    renderer.setYLabels(8);
	    renderer.setMargins(new int [] {20,20,20,20});
	    renderer.setYLabelsAlign(Paint.Align.RIGHT);
	    SimpleSeriesRenderer r = renderer.getSeriesRendererAt(0); 
	    r.setDisplayChartValues(true);
	    r.setChartValuesTextSize(16);
	    r.setChartValuesSpacing(5);
	    r.setGradientEnabled(true);
	    // The gradient runs from white at y=-10 to green at y=10.
	    r.setGradientStart(-10, Color.WHITE);
	    r.setGradientStop(10, Color.GREEN);
	    // X labels from the test times
	    for (int j = 0; j < mebdetvalueList.size(); j++) {
	    	if(!mebdetvalueList.get(j).getTestTime().equals("")){
		    	try {
					String temp = TimeUtils.formatTo(mebdetvalueList.get(j).getTestTime());
					// Labels use x = j+1, one slot per list index, as the bars in getBarDemoDataset do.
					renderer.addXTextLabel(j+1,temp);
				} catch (Exception e) {
					// an unparseable time gets no label
				}
		    	
	    	}
	      
	    }
	    View v =  ChartFactory.getBarChartView(context, getBarDemoDataset(), renderer,
	        BarChart.Type.DEFAULT);
	    String[] titles = new String[] { "Bubble" };
	    return v;
	  }

	  /**
	   * Returns the chart renderer.
	   * @return the chart renderer
	   */
	  public XYMultipleSeriesRenderer getBarDemoRenderer() {
	    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	    SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	    r.setColor(Color.WHITE);
	    renderer.addSeriesRenderer(r);
	    setChartSettings(renderer);
	    return renderer;
	  }

	  String name;

	  /**
	   * Sets the chart title, axis titles and axis ranges.
	   * @param renderer the renderer to set the properties to
	   */
	  private void setChartSettings(XYMultipleSeriesRenderer renderer) {
	    renderer.setChartTitle(name);
	    renderer.setXTitle("时间");
	    renderer.setYTitle("数值");
	    // The x axis is fixed to 0..6, matching the six points ChartActivity keeps.
	    renderer.setXAxisMin(0);
	    renderer.setXAxisMax(6);
	    renderer.setYAxisMin(0);
	    //设置最大值
	    double max = 0;
	    for (int j = 0; j < mebdetvalueList.size(); j++) {
	    	if(!mebdetvalueList.get(j).getValue().equals("")){
	    		max = Math.max(max, Double.parseDouble(mebdetvalueList.get(j).getValue()));
	    	}
	    }
	    if(max > 0){
	    	renderer.setYAxisMax(max*2);
	    }
	   
	    
	  }

	  /**
	   * Builds an XY multiple bar dataset using the provided values.
	   * @return the XY multiple bar dataset
	   */
	  private XYMultipleSeriesDataset getBarDemoDataset() {
	    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    final int nr = 1;
	    for (int i = 0; i < nr; i++) {
	      XYSeries series = new XYSeries("当前值");
	      for (int j = 0; j < mebdetvalueList.size(); j++) {
	    	// Empty values are skipped and leave their slot x = j+1 empty. A non-numeric
	    	// value throws NumberFormatException to the caller.
	    	if(!mebdetvalueList.get(j).getValue().equals("")){
	    		series.add(j+1, Double.parseDouble(mebdetvalueList.get(j).getValue()));
		 	}
	      }
	      dataset.addSeries(series);
	    }
	    return dataset;
	  }

	

	@Override
	public Intent execute(Context context) {
		return null;
	}
}
