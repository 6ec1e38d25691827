/*
 * Collects index-aligned lists of animation type names and argument strings plus a repeat count,
 * then builds them into one AnimatorSet2 of Animation2 objects. Data arrives in two ways:
 * parseAnimations reads an XmlNode's attributes and swaps the lists in through setData, while
 * invoke serves scripted calls, appending one entry per "addAnimation" or "addAnimators" call and
 * setting the count on "setRepeat". "getAnimator" runs buildAnimatorSet, which pairs the lists by
 * index, so both lists must keep the same length.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;

public class  AnimatorBuilder implements AnimationCommand{
    /**
     * Entry i of animArgs belongs to entry i of animNames; every add in this class appends to both
     * together.
     */
    private ArrayList<String> animNames;
    private ArrayList<String> animArgs;
    private int repeatCount;

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public AnimatorBuilder(){
        animNames = new ArrayList<>();
        animArgs = new ArrayList<>();
        repeatCount = 0;
    }

    /**
     * The lists are kept by reference, so later addNode calls append to the caller's lists.
     */
    public void setData(ArrayList<String> animNames, ArrayList<String> animArgs, int repeatCount){
       this.animNames = animNames;
       this.animArgs = animArgs;
       this.repeatCount = repeatCount;
    }

    /**
     * Each index i is turned into one animation by Animation2.create(name, args); if animArgs were
     * shorter than animNames, get(i) would throw.
     */
    public Animation2 buildAnimatorSet(){
        ArrayList<Animation2> animatorList = new ArrayList<>();
        for(int i = 0; i < animNames.size(); i++){
            animatorList.add(Animation2.create(animNames.get(i),animArgs.get(i)));
        }
        AnimatorSet2 animatorSet = new AnimatorSet2(animatorList,repeatCount);
        return animatorSet;
    }
    /**
     * Without animNum, one pair is read from animType and animArgs and added only if both are
     * non-empty. With animNum n, the indexed keys are read even when absent, so nulls can enter
     * the lists; for "2" that means animType0, animArgs0, animType1 and animArgs1. A non-numeric
     * animNum or animRepeat makes Integer.parseInt throw NumberFormatException. A missing
     * animRepeat leaves the count at 0.
     */
    public static AnimatorBuilder parseAnimations(AnimatorBuilder animatorBuilder, XmlNode node){
        ArrayList<String> animatorList = new ArrayList<>();
        ArrayList<String> animNames = new ArrayList<>();
        ArrayList<String> animArgs = new ArrayList<>();
        String animNums = (String)node.getAttributes().get("animNum");
        if(TextUtils.isEmpty(animNums)){
            //读取配置的动画属性
            String animName = (String)node.getAttributes().get("animType");
            String animArg = (String)node.getAttributes().get("animArgs");
            if(!TextUtils.isEmpty(animName) && !TextUtils.isEmpty(animArg)){
                animNames.add(animName);
                animArgs.add(animArg);
            }
        }else{
            int nums = Integer.parseInt(animNums);
            for(int i=0; i< nums; i++){
                String animKey = "animType"+i;
                String animArgsKey = "animArgs"+i;
                //读取配置的动画属性
                String animName = (String)node.getAttributes().get(animKey);
                String animArg = (String)node.getAttributes().get(animArgsKey);
                animNames.add(animName);
                animArgs.add(animArg);
            }
        }
        int repeatCount = 0;
        String repeat = (String)node.getAttributes().get("animRepeat");
        if(!TextUtils.isEmpty(repeat)){
            repeatCount = Integer.parseInt(repeat);
        }
        animatorBuilder.setData(animNames,animArgs,repeatCount);
        return animatorBuilder;
    }

    /**
     * The first value's stringValue is the name, and the remaining floatValues are joined with
     * commas into the argument string; ("fade", 0.0, 1.0) gives "0.0,1.0", and a lone name gives
     * "". params must hold at least one value.
     */
    public void addNode(TypedValue2... params){
        if (params != null ){
        String animName = params[0].stringValue;
        String animArg = "";
        for (int i = 1; i < params.length; i++){
            animArg += params[i].floatValue;
            if(i != params.length-1){
                animArg= animArg+",";
            }
        }
        animNames.add(animName);
        animArgs.add(animArg);
        }
    }



    @Override
    public TypedValue2 invoke(String name, TypedValue2... params) {
        if ("getAnimator".equals(name)) {
            TypedValue2 returnValue = new TypedValue2(3, buildAnimatorSet());
            return (TypedValue2) returnValue.clone();
        } else if ("addAnimators".equals(name)) {
            addNode(params);
        }else if ("addAnimation".equals(name)) {
            addNode(params);
        }else if ("setRepeat".equals(name)) {
            setRepeatCount((int)params[0].floatValue);
        }
        return null;
    }

}
