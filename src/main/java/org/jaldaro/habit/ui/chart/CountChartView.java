/*
 * Builds a vertical bar chart of monthly counts from a list of MonthlySummary items, and lets the
 * list be replaced later. The constructor turns the list into a dataset, creates the chart through
 * ChartFactory, styles the plot, axes and renderer, and then hands the chart to setChart. setData
 * rebuilds a dataset the same way and swaps it into the plot of that stored chart, so it depends
 * on the constructor having called setChart. Each summary becomes one category, labelled by its
 * abbreviated month name, in a single "Count" series.
 */
package org.jaldaro.habit.ui.chart;

import android.content.Context;
import android.graphics.Typeface;

import java.text.SimpleDateFormat;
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

public final class CountChartView extends ListChartView {
	
	public CountChartView(Context context, List data) {
		super(context);
		
		// The theme is static state on ChartFactory, so it has to be set before createBarChart for
		// this chart to pick it up.
		ChartFactory.setChartTheme(StandardChartTheme.createLegacyTheme());
		final AFreeChart chart = ChartFactory.createBarChart(getContext().getString(R.string.chart_title_count), "", "", createDataset(data),
				PlotOrientation.VERTICAL, false, false, false); 
		
		final CategoryPlot plot = (CategoryPlot)chart.getPlot(); 

		plot.setRangePannable(false); 
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		
		// The plot and the chart itself get the same background colour, so the plot area does not
		// stand out from the chart around it.
		plot.setBackgroundPaintType(new SolidColor(colorOf(R.color.main_background))); 
        
		final CategoryAxis domainAxis = plot.getDomainAxis(); 
        domainAxis.setTickMarkInsideLength(0);
        domainAxis.setTickLabelFont(new Font("SansSerif", Typeface.NORMAL, 20)); 
        domainAxis.setAxisLineVisible(false);
        domainAxis.setCategoryLabelPositions(CategoryLabelPositions.STANDARD); 
        
        final ValueAxis rangeAxis = plot.getRangeAxis(); 
        rangeAxis.setVisible(false);
        rangeAxis.setAutoRange(false);
        // An upper margin of 0.2 asks for extra space above the bars, where the item labels are
        // drawn.
        rangeAxis.setUpperMargin(0.2f);
        
        final BarRenderer br = (BarRenderer) plot.getRenderer();
        br.setDrawBarOutline(false);
        br.setShadowVisible(false);
        // The base paint and the paint for series 0 are both set because the dataset holds only
        // one row, "Count".
        br.setBasePaintType(new SolidColor(colorOf(R.color.blue))); 
        br.setSeriesPaintType(0, new SolidColor(colorOf(R.color.blue)));  
        br.setBaseItemLabelsVisible(true); 
        br.setBaseItemLabelFont(new Font("SansSerif", Typeface.NORMAL, 24)); 
        // Months with a zero count get no number above them.
        br.setBaseItemLabelGenerator(new ZeroHidingLabelGenerator()); 

        chart.setBackgroundPaintType(new SolidColor(colorOf(R.color.main_background))); 
        chart.setBorderVisible(false);
        
        plot.zoom(0.0);
        
        setChart(chart);
	}
	
	/**
	 * Turns a colour resource id into the int colour value through the view's context resources.
	 */
	private int colorOf(int id) {
		return super.getContext().getResources().getColor(id);
	}
	
	/**
	 * Every element must be a MonthlySummary, or the cast throws. Categories are keyed only by the
	 * month abbreviation, so summaries for the same month in two different years share one column,
	 * and the later one replaces the earlier value.
	 */
	private static CategoryDataset createDataset(List data) {
		// "MMM" uses the default locale, so in English the categories read "Jan", "Feb" and so on.
		final SimpleDateFormat sdf = new SimpleDateFormat("MMM");
		final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for(final Object item: data) {
			final MonthlySummary summary = (MonthlySummary)item;
			dataset.addValue(summary.getCount(), "Count" , sdf.format(summary.getCalendar().getTime()));
		}		
		return dataset;
	}

	@Override
	public void setData(List data) {
		// A null or empty list is ignored, so the chart keeps the data it was already showing.
		if(data != null && data.size() != 0) {
			final CategoryDataset dataset = createDataset(data);
			getChart().getCategoryPlot().setDataset(dataset);
			repaint();
		}
	}
}
