// Stand-in for the chart library's Description, which no registry here serves: it keeps its value.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
