// Stand-in for the chart library's PieDataSet, which no registry here serves: entries, label, colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> values;
    private final String label;
    /**
     * Colours are an int array here, where the library returns them as a List of Integer.
     */
    private int[] colors = {0xFF000000};
    private float valueTextSize;

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }
}
