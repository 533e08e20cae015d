/*
 * Stand-in for the ad service's banner view (com.google.ads): no ad is fetched; loadAd only shows
 * on screen that an ad was asked for, with the request's keywords.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.TreeSet;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setText("Ad requested: " + String.join(", ", new TreeSet<String>(request.getKeywords())));
    }
}
