/*
 * Smooths how far an input has moved from a reference rather than the input itself. setTargetValue
 * turns each input into a delta from lastInput, clamping it when limits are set, and step eases
 * value toward that delta by the speed fraction; angle inputs can first be shifted by 360 to the
 * nearer equivalent. Scripts drive it by name through invoke, and fromAttributes reads speed and
 * limitRange from an XML node.
 */
package com.lorledex.parser.lib.utils;

import app.util.AnimationCommand;
import app.util.TypedValue2;
import app.util.XmlNode;

import android.text.TextUtils;

public class DValueInterpolator implements AnimationCommand {
    private float maxLimit;
    private float minLimit;
    private boolean limited = false;

    private float speed = 1;
    private float value;
    private float delta;
    private float lastInput;
    private boolean first = true;

    public void setLimitRange(float min,float max) {
        minLimit = min;
        maxLimit = max;
        limited = true;
    }

    public void setSpeed(float s){
        speed = s;
    }

    public void step(){
        value += (delta - value) * speed;
    }

    /**
     * The first call only records a reference. After that, lastInput moves only when the delta is
     * clamped, so it trails the input: with limits -10..10 and first input 0, input 25 gives delta
     * 10 and lastInput 15, then input 20 gives delta 5.
     */
    public void setTargetValue(float target) {
        if(first){
            first = false;
            lastInput = target;
            return;
        }

        delta = target - lastInput;
        if(limited) {
            if(delta < minLimit) {
                delta = minLimit;
                lastInput = target - minLimit;
            }else if(delta > maxLimit) {
                delta = maxLimit;
                lastInput = target - maxLimit;
            }
        }
    }

    public void setTargetValueRotation(float target) {
        if (!first && 0 != target) {
            // Takes the copy of target shifted by 360 toward the other sign and keeps it if it is
            // nearer lastInput: lastInput -170 and target 170 give -190, which is 20 away instead
            // of 340.
            float targetI = target < 0 ? 360 + target : target - 360;
            float angle1 = Math.abs(targetI - lastInput);
            float angle2 = Math.abs(target - lastInput);
            if (angle1 < angle2) {
                target = targetI;
            }
        }
        setTargetValue(target);
    }

    public float getValue() {
        return value;
    }

    @Override
    public TypedValue2 invoke(String method, TypedValue2... args) {
        if("getValue".equals(method)) {
            return new TypedValue2(getValue());
        }else if("setTargetValue".equals(method)) {
            setTargetValue(args[0].floatValue);
        }else if("step".equals(method)) {
            step();
        }else if("setSpeed".equals(method)) {
            setSpeed(args[0].floatValue);
        }else if("setLimitRange".equals(method)) {
            setLimitRange(args[0].floatValue,args[1].floatValue);
        }else if("setTargetValueRotation".equals(method)) {
            setTargetValueRotation(args[0].floatValue);
        }
        return null;
    }

    public static DValueInterpolator fromAttributes(DValueInterpolator interpolator,XmlNode node) {
        String value = node.getAttributes().get("speed");
        if(!TextUtils.isEmpty(value)) {
            interpolator.setSpeed(Float.parseFloat(value));
        }

        String limitRange = node.getAttributes().get("limitRange");
        if(!TextUtils.isEmpty(limitRange)) {
            String[] values = limitRange.split(",");
            interpolator.setLimitRange(Float.parseFloat(values[0]),Float.parseFloat(values[1]));
        }

        return interpolator;
    }
}
