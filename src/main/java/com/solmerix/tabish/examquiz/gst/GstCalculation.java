package com.solmerix.tabish.examquiz.gst;

public class GstCalculation {

    //Amount with the given GST percent added, rounded to whole rupees
    public static String calculateGST(String amount, String gstPercent) {
        double total = Double.parseDouble(amount) * (100 + Double.parseDouble(gstPercent)) / 100;
        return String.valueOf(Math.round(total));
    }
}
