/*
 * Turns a list of Log_MemberDetail records into a line chart View. myexecute stores the list in
 * mebdetvalueList first, and only then calls setXDates and setValueDates. Both read that field and
 * build arrays in list order, so record i supplies both the date and the value of point i. The
 * renderer has one blue, triangle-marked series with a grid and value labels. The x range runs
 * from the first to the last date and the y range is fixed at 0 to 100. execute returns null, so
 * the chart is reached only through myexecute.
 */
package com.cyribex.Achar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.cyribex.controls.TimeUtils;
import com.cyribex.pojo.Log_MemberDetail;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CharView extends AbstractDemoChart{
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
	  * Set by myexecute and read by setXDates and setValueDates, so those two throw
	  * NullPointerException if called before myexecute.
	  */
	 ArrayList<Log_MemberDetail> mebdetvalueList ;
	 
	/**
	 * Returns number arrays, each as long as the list and filled the same way. An entry stays null
	 * when the record's test time is empty or when formatting or parsing it throws. number must be
	 * at least 1, because dates.get(0) is read before returning; myexecute passes 1.
	 */
	public List<Date[]> setXDates(int number)throws ParseException{
		List<Date[]> dates = new ArrayList<Date[]>();
		for(int k=0;k<number;k++){
			dates.add(new Date[mebdetvalueList.size()]);
			for(int i=0;i<mebdetvalueList.size();i++){
				mebdetvalueList.get(i).getTestTime();
				if(!mebdetvalueList.get(i).getTestTime().equals("")){
			
					try {
						String temp = TimeUtils.formatTo(mebdetvalueList.get(i).getTestTime());
						dates.get(k)[i] = new Date(temp);
					} catch (Exception e) {
						// an unparseable time leaves the entry null
					}
				}
			}
			
		}
		
		Date [] dt = dates.get(0);
		return dates;
	}
	
	public List<double[]> setValueDates(){
		List<double[]> values = new ArrayList<double[]>();
		double[] temp = new double[mebdetvalueList.size()];
		for(int i=0;i<temp.length;i++){
			// Every value must parse as a double; an empty or non-numeric value throws
			// NumberFormatException out through myexecute.
			temp[i] = Double.parseDouble(mebdetvalueList.get(i).getValue());
		}
		values.add(temp);
	    return values;
	}
	
	private XYMultipleSeriesRenderer getRenderer() {
	    int[] colors = new int[] {Color.argb(255, 0, 0, 227) }; 
	    PointStyle[] styles = new PointStyle[] { PointStyle.TRIANGLE };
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
	
	public View myexecute(Context context,ArrayList<Log_MemberDetail> Log_MemberDetailList,String title1) throws ParseException {
		mebdetvalueList = Log_MemberDetailList;
		String[] titles = new String[] {"当前值"};
	    XYMultipleSeriesRenderer renderer = getRenderer();
	    List<Date[]> dates = setXDates(titles.length);
	    List<double[]> values = setValueDates();
	    // The x range comes from the first and last list entries, so both need a usable test time.
	    // A null date there throws NullPointerException, and an empty list fails with
	    // ArrayIndexOutOfBoundsException.
	    setChartSettings(renderer, title1, "时间", "数值（cm）", dates.get(0)[0].getTime(),
	    	    dates.get(0)[Log_MemberDetailList.size()-1].getTime(), 0, 100, Color.argb(255, 123, 123, 123), Color.BLACK);
	    // One chart type is given for the single series in titles, so it is drawn as a line.
	    View v = ChartFactory.getCombinedXYChartView(context, buildDateDataset(titles, dates, values), renderer, new String[] {LineChart.TYPE} );
	    return v;
	}
	
	@Override
	public Intent execute(Context context) {
		return null;
	}
}
