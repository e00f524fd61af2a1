// Stands in for the Holtek body-fat library's two-legs result (com.holtek.libHTBodyfat), which no
// registry serves. calculate checks the inputs and fills the result fields ScaleModel1004 reads (their
// names as the callers spell them) with published formulas: fat-free mass Sun et al. 2003, skeletal
// muscle Janssen et al. 2000, bone as 5.6 % of fat-free mass, ideal weight at BMI 22, metabolic age
// where Mifflin-St Jeor's BMR meets Katch-McArdle's (also given as body age). Visceral level, score
// and shape are this stand-in's estimates.
package com.holtek.libHTBodyfat;

import scale.body.MeasureParams;

public class HTBodyResultTwoLegs {
    // error flags, or-ed together
    public static final int ERROR_AGE = 1, ERROR_WEIGHT = 2, ERROR_HEIGHT = 4, ERROR_SEX = 8, ERROR_IMPEDANCE = 16;

    public double fatMass;        // fat mass, kg
    public int metabolicAge;      // metabolic age
    public double idealWeight;    // ideal weight, kg
    public double muscleMass;     // muscle mass, kg
    public int bodyAge;           // body age
    public double boneRate;       // bone, % of weight
    public double muscleRate;     // muscle, % of weight
    public double visceralFat;    // visceral fat level
    public double sex;            // sex
    public double fatRate;        // fat, % of weight
    public int bodyShape;         // body shape 0..8: fat level (low, normal, high) * 3 + muscle level
    public int visceralFatLevel;  // visceral fat level, whole
    public int visceralRange;     // visceral range: 0 standard (< 10), 1 high (< 15), 2 very high
    public int bodyScore;         // body score 0..100

    public int calculate(MeasureParams p) {
        int flags = checkUser(p);
        if (p.impedance < 100 || p.impedance > 1500) flags |= ERROR_IMPEDANCE;
        if (flags == 0) compute(p, p.impedance);
        return flags;
    }

    static int checkUser(MeasureParams p) {
        int flags = 0;
        if (p.age < 6 || p.age > 99) flags |= ERROR_AGE;
        if (p.weight < 10 || p.weight > 200) flags |= ERROR_WEIGHT;
        if (p.height < 90 || p.height > 220) flags |= ERROR_HEIGHT;
        if (p.sex != 0 && p.sex != 1) flags |= ERROR_SEX;
        return flags;
    }

    void compute(MeasureParams p, double z) {
        double w = p.weight, h = p.height, h2z = h * h / z;
        boolean male = p.sex == 1;
        double ffm = male ? -10.68 + 0.65 * h2z + 0.26 * w + 0.02 * z : -9.53 + 0.69 * h2z + 0.17 * w + 0.02 * z;
        fatMass = w - ffm;
        fatRate = fatMass / w * 100;
        muscleMass = 0.401 * h2z + 3.825 * p.sex - 0.071 * p.age + 5.102;
        muscleRate = muscleMass / w * 100;
        boneRate = 0.056 * ffm / w * 100;
        idealWeight = 22 * (h / 100) * (h / 100);
        sex = p.sex;
        double mifflinNoAge = 10 * w + 6.25 * h + (male ? 5 : -161);
        metabolicAge = (int) Math.round(Math.max(10, Math.min(99, (mifflinNoAge - (370 + 21.6 * ffm)) / 5)));
        bodyAge = metabolicAge;
        double healthyFat = male ? 15 : 25;
        visceralFat = Math.max(1, Math.min(59, 1 + (fatRate - healthyFat) / 2 + Math.max(0, p.age - 30) / 10.0));
        visceralFatLevel = (int) Math.round(visceralFat);
        visceralRange = visceralFatLevel < 10 ? 0 : visceralFatLevel < 15 ? 1 : 2;
        double bmi = w / ((h / 100) * (h / 100));
        bodyScore = (int) Math.round(Math.max(0, Math.min(100, 100 - 2 * Math.abs(fatRate - healthyFat) - 2 * Math.abs(bmi - 22))));
        int fatLevel = fatRate < healthyFat - 5 ? 0 : fatRate > healthyFat + 5 ? 2 : 1;
        double muscleMid = male ? 38 : 30;
        int muscleLevel = muscleRate < muscleMid - 4 ? 0 : muscleRate > muscleMid + 4 ? 2 : 1;
        bodyShape = fatLevel * 3 + muscleLevel;
    }
}
