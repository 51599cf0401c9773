// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting.data), which no registry serves:
// the entries and colours that PieChart draws.
package com.github.mikephil.charting.data

class PieEntry(val value: Float)

class PieDataSet(val entries: List<PieEntry>, val label: String) {
    /**
     * Starts empty, unlike MPAndroidChart, whose data sets start with one default colour.
     */
    var colors: List<Int> = emptyList()
}

class PieData(val dataSet: PieDataSet)
