// Stand-in for MPAndroidChart's PieEntry (com.github.mikephil.charting): one slice's value, with
// data of the caller's.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    public PieEntry(float value, Object data) {
        super(value, data);
    }
}
