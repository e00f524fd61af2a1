// Stands in for the Holtek body-fat library's all-body (eight-electrode) result, which no registry
// serves. The whole body is measured hand to foot on the right side (right arm + trunk + right leg),
// as Sun et al. 2003 did; each segment's share of muscle and fat is its usual share weighed by how
// far its impedance lies below (muscle) or above (fat) a usual segment impedance.
package com.holtek.libHTBodyfat;

import scale.body.MeasureParams;

public class HTBodyResultAllBody extends HTBodyResultTwoLegs {
    // right arm, left arm, trunk, right leg, left leg
    private static final double[] SHARE = {0.05, 0.05, 0.5, 0.2, 0.2};
    private static final double[] USUAL_OHM = {300, 300, 25, 250, 250};
    private static final int[] MIN_OHM = {100, 100, 5, 100, 100}, MAX_OHM = {1000, 1000, 150, 1000, 1000};

    public double rightArmFat, leftArmFat, trunkFat, rightLegFat, leftLegFat;                // segment fat, kg
    public double rightArmMuscle, leftArmMuscle, trunkMuscle, rightLegMuscle, leftLegMuscle; // segment muscle, kg
    public double upperLimbBalance, lowerLimbBalance;                                        // upper / lower limb balance, % (100 even)

    @Override
    public int calculate(MeasureParams p) {
        int[] z = {p.rightArmImpedance, p.leftArmImpedance, p.trunkImpedance, p.rightLegImpedance, p.leftLegImpedance};
        int flags = checkUser(p);
        for (int i = 0; i < z.length; i++) {
            if (z[i] < MIN_OHM[i] || z[i] > MAX_OHM[i]) flags |= ERROR_IMPEDANCE << i;
        }
        if (flags != 0) return flags;
        compute(p, z[0] + z[2] + z[3]);
        double[] fat = split(fatMass, z, true), muscle = split(muscleMass, z, false);
        rightArmFat = fat[0]; leftArmFat = fat[1]; trunkFat = fat[2]; rightLegFat = fat[3]; leftLegFat = fat[4];
        rightArmMuscle = muscle[0]; leftArmMuscle = muscle[1]; trunkMuscle = muscle[2]; rightLegMuscle = muscle[3]; leftLegMuscle = muscle[4];
        upperLimbBalance = Math.min(rightArmMuscle, leftArmMuscle) / Math.max(rightArmMuscle, leftArmMuscle) * 100;
        lowerLimbBalance = Math.min(rightLegMuscle, leftLegMuscle) / Math.max(rightLegMuscle, leftLegMuscle) * 100;
        return 0;
    }

    private static double[] split(double total, int[] z, boolean fat) {
        double[] part = new double[z.length];
        double sum = 0;
        for (int i = 0; i < z.length; i++) {
            part[i] = SHARE[i] * (fat ? z[i] / USUAL_OHM[i] : USUAL_OHM[i] / z[i]);
            sum += part[i];
        }
        for (int i = 0; i < z.length; i++) part[i] = total * part[i] / sum;
        return part;
    }
}
