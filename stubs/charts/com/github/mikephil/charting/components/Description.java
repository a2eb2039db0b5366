// Stand-in for the MPAndroidChart chart library, which no registry here serves: only the members
// that this app calls, written from its callers.
package com.github.mikephil.charting.components;

/** The chart's description text; this stand-in only keeps whether it is shown. */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
