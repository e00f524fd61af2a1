/*
 * Shows GPS signal quality as one of four icons, driven by the application-wide GpsStatusManager.
 * Construction reads the icons and thresholds from XML and registers a listener; signal updates
 * turn rssi into a level stored in signalStrength, and the view is redrawn. onMeasure sizes every
 * icon to the view and onDraw paints the one for the current level. The listener is added on
 * attach and removed on detach, so the manager only feeds views that are on screen.
 */
package com.veltavia.gpsstatus;

import gpsmonitor.GpsStatusManager;
import gpsmonitor.GpsStatusListener;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GpsStatusImageView extends ImageView {

    /**
     * Icons for levels 0 to 3; initAttributes replaces any one left unset in XML with a built-in
     * drawable, so all four are set after construction.
     */
    public  Drawable iconNoSignal, iconWeak, iconMedium, iconStrong;
    public  Context context;
    public GpsStatusManager gpsManager;
    /**
     * Inclusive upper bounds of the weak and medium rssi bands; the XML attributes thr_1_2 and
     * thr_2_3 override these defaults.
     */
    public  int threshold12=4, threshold23=7;
    public final int LEVEL_NONE=0, LEVEL_WEAK=1, LEVEL_MEDIUM=2, LEVEL_STRONG=3;
    /**
     * Level read by onDraw; it stays LEVEL_NONE until the first signal update arrives.
     */
    public  int signalStrength=LEVEL_NONE;

    public GpsStatusListener strengthListener = new GpsStatusListener(){

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // Stop is the only event that resets the icon; start and fix events leave the last
            // level shown.
            setSignalStrength(LEVEL_NONE);
        }

        @Override
        public void onFixLost() {

        }

        @Override
        public void onFixed() {

        }

        @Override
        public void onSignalUpdate(int rssi, int snr) {
            updateSignalLevel(rssi, snr);
        }
    };

    private void setSignalStrength(int level){
        signalStrength=level;
        // invalidate schedules onDraw so the icon for the new level is painted.
        invalidate();
    }

    // Maps the reported value onto one of three levels using the two thresholds
    public final void updateSignalLevel(int rssi, int snr){
        // With the defaults 4 and 7, rssi 3 gives weak, 5 gives medium and 8 gives strong; snr is
        // ignored, and LEVEL_NONE is reached only through onStop.
        if(rssi <= threshold12){
            setSignalStrength(LEVEL_WEAK);
        }else if (rssi <= threshold23){
            setSignalStrength(LEVEL_MEDIUM);
        }else{
            setSignalStrength(LEVEL_STRONG);
        }
    }

    public int getSignalStrength(){
        return signalStrength;
    }

    public final void initAttributes(Context context, AttributeSet attrs){
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GpsStatusImageView, 0, 0);

        iconNoSignal = a.getDrawable(R.styleable.GpsStatusImageView_drawable0);
        iconWeak = a.getDrawable(R.styleable.GpsStatusImageView_drawable1);
        iconMedium = a.getDrawable(R.styleable.GpsStatusImageView_drawable2);
        iconStrong = a.getDrawable(R.styleable.GpsStatusImageView_drawable3);

        threshold12 = a.getInt(R.styleable.GpsStatusImageView_thr_1_2, threshold12);
        threshold23 = a.getInt(R.styleable.GpsStatusImageView_thr_2_3, threshold23);

        // Recycled only after the last attribute read; the TypedArray must not be touched after
        // this.
        a.recycle();

        if(iconNoSignal == null){
            iconNoSignal = getResources().getDrawable(R.drawable.ic_gps_0_24dp);
        }

        if (iconWeak == null){
            iconWeak = getResources().getDrawable(R.drawable.ic_gps_1_24dp);
        }

        if (iconMedium == null){
            iconMedium = getResources().getDrawable(R.drawable.ic_gps_2_24dp);
        }

        if (iconStrong == null){
            iconStrong = getResources().getDrawable(R.drawable.ic_gps_3_24dp);
        }

        // The manager is held per application, so this listener must be removed on detach or the
        // manager keeps a reference to the view; attaching adds it again.
        gpsManager = GpsStatusManager.getInstance(context.getApplicationContext());

        gpsManager.addListener(strengthListener);
    }

    public GpsStatusImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public GpsStatusImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the removal in onDetachedFromWindow, so a view that is re-attached gets
        // updates again.
        gpsManager.addListener(strengthListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gpsManager.removeListener(strengthListener);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GpsStatusImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Draws only the icon for the current level and skips super.onDraw, so the ImageView's own
        // source image is not painted here.
        switch (signalStrength) {
            case LEVEL_NONE:
                iconNoSignal.draw(canvas);
                break;
            case LEVEL_WEAK:
                iconWeak.draw(canvas);
                break;
            case LEVEL_MEDIUM:
                iconMedium.draw(canvas);
                break;
            case LEVEL_STRONG:
                iconStrong.draw(canvas);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Bounds are reset on every measure so the chosen icon fills the whole measured view; a
        // Drawable with no bounds set draws nothing.
        iconNoSignal.setBounds(0,0,getMeasuredWidth(),getMeasuredHeight());
        iconWeak.setBounds(0,0,getMeasuredWidth(),getMeasuredHeight());
        iconMedium.setBounds(0,0,getMeasuredWidth(),getMeasuredHeight());
        iconStrong.setBounds(0,0,getMeasuredWidth(),getMeasuredHeight());
    }

}
