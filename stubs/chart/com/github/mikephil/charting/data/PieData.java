// Stand-in for the chart library's PieData, which no registry here serves: it holds one data set.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    /**
     * Takes the concrete PieDataSet, where the library takes an IPieDataSet.
     */
    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
