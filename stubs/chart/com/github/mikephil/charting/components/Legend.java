// Stand-in for the chart library's Legend, which no registry here serves: it keeps its values.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Each enum keeps only one constant, where the library's also has others, such as SQUARE for
     * the form and VERTICAL for the orientation.
     */
    public enum LegendForm { CIRCLE }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendVerticalAlignment { TOP }
    public enum LegendHorizontalAlignment { LEFT }

    private boolean enabled = true;
    private boolean wordWrapEnabled;
    private float yEntrySpace;
    private float yOffset;
    private LegendForm form;
    private LegendOrientation orientation;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWordWrapEnabled(boolean wordWrapEnabled) {
        this.wordWrapEnabled = wordWrapEnabled;
    }

    /**
     * Stores the raw number, where the library converts it from dp to pixels.
     */
    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }
}
