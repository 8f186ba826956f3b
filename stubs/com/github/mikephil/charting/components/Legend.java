// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend. This stand-in
// chart draws no legend; only the switch is kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
