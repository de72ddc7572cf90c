// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting): whether the chart's legend
// shows; this stand-in draws none either way.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
