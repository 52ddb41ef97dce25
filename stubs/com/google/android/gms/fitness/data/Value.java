// Stand-in for Play services Fitness' Value: one field's number or activity name.
package com.google.android.gms.fitness.data;

public final class Value {
    private float number;
    private String activity = "unknown";

    public int asInt() {
        return (int) number;
    }

    public float asFloat() {
        return number;
    }

    public String asActivity() {
        return activity;
    }

    public void setInt(int value) {
        number = value;
    }

    public void setFloat(float value) {
        number = value;
    }

    public void setActivity(String value) {
        activity = value;
    }
}
