/*
 * Eases current toward a target by a fixed fraction per step, optionally snapping once it is
 * within a threshold; scripts drive it through invoke, and fromAttributes reads speed and the
 * critcal threshold.
 */
package com.lorledex.parser.lib.utils;

import app.util.AnimationCommand;
import app.util.TypedValue2;
import app.util.XmlNode;

import android.text.TextUtils;

public class ValueInterpolator implements AnimationCommand {
    private float speed = 1;
    private float threshold = 0;
    private float current;
    private float target;

    public void setSpeed(float s){
        speed = s;
    }

    /**
     * With speed 0.5 and threshold 1, moving from 0 to 10 gives 5, 7.5, 8.75, then 9.375, which is
     * within 1 and snaps to 10; with threshold 0 the gap only halves each step.
     */
    public void step() {
        if(current != target) {
            current += (target - current) * speed;
            if(threshold != 0) {
                float deta = Math.abs(current - target);
                //关键系数优化
                if(deta < threshold) {
                    current = target;
                }
            }
        }
    }

    public void setThreshold(float v) {
        threshold = v;
    }

    public void setTarget(float value) {
        this.target = value;
    }

    public float getCurrent() {
        return current;
    }

    @Override
    public TypedValue2 invoke(String method, TypedValue2... args) {
        // Names other than these four return null and change nothing; the threshold cannot be set
        // through this path.
        if("getValue".equals(method)) {
            return new TypedValue2(getCurrent());
        }else if("setTargetValue".equals(method)) {
            setTarget(args[0].floatValue);
        }else if("step".equals(method)) {
            step();
        }else if("setSpeed".equals(method)) {
            setSpeed(args[0].floatValue);
        }
        return null;
    }

    public static ValueInterpolator fromAttributes(ValueInterpolator interpolator,XmlNode node) {
        String value = node.getAttributes().get("speed");
        if(!TextUtils.isEmpty(value)) {
            interpolator.setSpeed(Float.parseFloat(value));
        }

        value = node.getAttributes().get("critcal");
        if(!TextUtils.isEmpty(value)) {
            interpolator.setThreshold(Float.parseFloat(value));
        }

        return interpolator;
    }
}
