/*
 * A plain mutable holder: the constructor fills only the user's figures, and the caller sets
 * whichever impedances apply afterwards. Fields left unset stay 0.
 */
package scale.body;

/**
 * One measurement as ScaleModel1004 hands it to the Holtek body-fat library: the user (sex 1 male,
 * 0 female; height in cm; weight in kg; age in years) and the scale's impedances in ohms.
 */
public class MeasureParams {
    public int sex;
    public double height;
    public double weight;
    public int age;

    // two-legs measurement
    public int impedance;

    // all-body measurement: the five segment impedances, in the order the scale reports them
    public int rightArmImpedance;
    public int leftArmImpedance;
    public int trunkImpedance;
    public int rightLegImpedance;
    public int leftLegImpedance;

    /**
     * Height and weight are doubles, so fractional cm and kg pass through unrounded.
     */
    public MeasureParams(int sex, double height, double weight, int age) {
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.age = age;
    }
}
