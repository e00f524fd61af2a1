/*
 * Colours a TextView's text to follow the GPS state reported by the application-wide
 * GpsStatusManager. Construction reads three colours, registers the listener and starts the
 * manager. After that, start and a lost fix show the unfixed colour, a fix shows the fixed colour
 * and stop shows the closed colour. The listener is removed on detach and added again on attach.
 */
package com.veltavia.gpsstatus;

import gpsmonitor.GpsStatusManager;
import gpsmonitor.GpsStatusListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class GpsStatusTextView extends TextView {

    /**
     * When an XML attribute is absent, its default comes from the gps_icon_red, gps_icon_green or
     * gps_icon_yellow resource.
     */
    public int colorClosed, colorFixed,  colorUnFixed;
    public Context context;
    public GpsStatusManager gpsManager;

    public GpsStatusListener strengthListener = new GpsStatusListener(){

        @Override
        public void onStart() {
            setTextColor(colorUnFixed);
        }

        @Override
        public void onStop() {
            setTextColor(colorClosed);
        }

        @Override
        public void onFixLost() {
            setTextColor(colorUnFixed);
        }

        @Override
        public void onFixed() {
            setTextColor(colorFixed);
        }

        @Override
        public void onSignalUpdate(int rssi, int snr) {

        }
    };

    public final void initAttributes(Context context, AttributeSet attrs){
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GpsStatusTextView, 0, 0);

        colorClosed = a.getColor(R.styleable.GpsStatusTextView_colorClosed, getResources().getColor(R.color.gps_icon_red));
        colorFixed = a.getColor(R.styleable.GpsStatusTextView_colorFixed, getResources().getColor(R.color.gps_icon_green));
        colorUnFixed = a.getColor(R.styleable.GpsStatusTextView_colorUnFixed, getResources().getColor(R.color.gps_icon_yellow));

        a.recycle();


        gpsManager = GpsStatusManager.getInstance(context.getApplicationContext());

        gpsManager.addListener(strengthListener);
        // Building this view starts GPS monitoring; until the first event arrives, the text keeps
        // the colour TextView itself resolved.
        gpsManager.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        gpsManager.addListener(strengthListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gpsManager.removeListener(strengthListener);
    }


    public GpsStatusTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GpsStatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GpsStatusTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

}
