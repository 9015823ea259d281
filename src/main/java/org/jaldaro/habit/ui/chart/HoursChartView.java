/*
 * Builds a vertical bar chart of monthly hours from a list of MonthlySummary items, in the same
 * way as the count chart but with light gray bars and an hours title. The constructor makes the
 * dataset, creates and styles the chart, and stores it with setChart. setData later swaps a
 * freshly built dataset into the plot of that stored chart and repaints. Each summary gives one
 * category, named by its short month name, in the single "Hours" row.
 */
package org.jaldaro.habit.ui.chart;

import android.content.Context;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.StandardChartTheme;
import org.afree.chart.axis.CategoryAxis;
import org.afree.chart.axis.CategoryLabelPositions;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.CategoryPlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.renderer.category.BarRenderer;
import org.afree.data.category.CategoryDataset;
import org.afree.data.category.DefaultCategoryDataset;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.jaldaro.habit.R;
import org.jaldaro.habit.model.MonthlySummary;

public final class HoursChartView extends ListChartView {
	
	public HoursChartView(Context context, ArrayList data) {
		super(context);
		
		// Setting the legacy theme on ChartFactory affects charts created after this point, so it
		// comes before createBarChart.
		ChartFactory.setChartTheme(StandardChartTheme.createLegacyTheme());
		final AFreeChart chart = ChartFactory.createBarChart(getContext().getString(R.string.chart_title_hour), "", "", createDataset(data),
				PlotOrientation.VERTICAL, false, false, false); 
		
		final CategoryPlot plot = (CategoryPlot)chart.getPlot(); 

		plot.setRangePannable(false); 
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		
		plot.setBackgroundPaintType(new SolidColor(colorOf(R.color.main_background))); 
        
		final CategoryAxis domainAxis = plot.getDomainAxis(); 
        domainAxis.setTickMarkInsideLength(0);
        domainAxis.setTickLabelFont(new Font("SansSerif", Typeface.NORMAL, 20)); 
        domainAxis.setAxisLineVisible(false);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD); 
        
        final ValueAxis rangeAxis = plot.getRangeAxis(); 
        rangeAxis.setVisible(false);
        rangeAxis.setAutoRange(false);
        // Leaves headroom above the tallest bar so its item label has room to be drawn.
        rangeAxis.setUpperMargin(0.2f);
        
        final BarRenderer br = (BarRenderer) plot.getRenderer();
        br.setDrawBarOutline(false);
        br.setShadowVisible(false);
        // The base paint and the paint for series 0 are set to the same colour, which covers the
        // one "Hours" row.
        br.setBasePaintType(new SolidColor(colorOf(R.color.light_gray_text))); 
        br.setSeriesPaintType(0, new SolidColor(colorOf(R.color.light_gray_text)));  
        br.setBaseItemLabelsVisible(true); 
        br.setBaseItemLabelFont(new Font("SansSerif", Typeface.NORMAL, 24)); 
        // Zero hours produce an empty label instead of "0".
        br.setBaseItemLabelGenerator(new ZeroHidingLabelGenerator()); 

        chart.setBackgroundPaintType(new SolidColor(colorOf(R.color.main_background))); 
        chart.setBorderVisible(false);
		
        plot.zoom(0.0);
        
        setChart(chart);
	}
	
	/**
	 * Looks up the resource id as an int colour from the view's resources.
	 */
	private int colorOf(int id) {
		return super.getContext().getResources().getColor(id);
	}
	
	/**
	 * A null list or a non-MonthlySummary element throws. Two summaries with the same month name,
	 * such as one from each of two years, fall into one "Hours" column, and the last one added
	 * sets its value.
	 */
	private static CategoryDataset createDataset(List data) {
		final SimpleDateFormat sdf = new SimpleDateFormat("MMM");
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(final Object item: data) {
			final MonthlySummary summary = (MonthlySummary)item;
			dataset.addValue(summary.getHours(), "Hours" , sdf.format(summary.getCalendar().getTime()));
		}		
		return dataset;
	}

	@Override
	public void setData(List data) {
		// A null or empty list is skipped, so the previous dataset stays on screen.
		if(data != null && data.size() != 0) {
			final CategoryDataset dataset = createDataset(data);
			getChart().getCategoryPlot().setDataset(dataset);
			repaint();
		}
	}
}
