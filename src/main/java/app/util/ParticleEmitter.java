/*
 * A widget that wraps a ParticleSystem render object and forwards settings to it. The public
 * setters call ParticleSystem methods with other names; for example, setSpeedY calls
 * setSpeedParamX. call maps an incoming ParticleSystem method name to the wrapper that reaches
 * that same method, so "setSpeedParamX" leads to setSpeedY and then to filter.setSpeedParamX.
 */
package app.util;

public class ParticleEmitter extends TextureWidget
{
    private ParticleSystem filter;

    public ParticleEmitter(ThemeEngine themeEngine,int parCounts,float particleSize)
    {
        super(themeEngine,new ParticleSystem(parCounts,particleSize));
        // The cast relies on getRenderObject returning the ParticleSystem passed to super;
        // initParticles runs only after that object is in hand.
        filter = (ParticleSystem)getRenderObject();
        filter.initParticles();
    }

    public void setColors(int[] colors)
    {
        filter.setColors(colors);
    }

    public void setSpeedX(float min,float max)
    {
        filter.start(min,max,0);
    }

    public void setSpeedY(float min,float max,boolean start)
    {
        filter.setSpeedParamX(min,max,start);
    }

    public void setSpeedZ(float min,float max,boolean start)
    {
        filter.setSpeedParamY(min, max,start);
    }

    public void setGravity(float mGravityX, float mGravityY,boolean clear)
    {
        filter.setSpeedParamZ(mGravityX, mGravityY,clear);
    }

    public void setParticleColor(int color)
    {
        filter.setParticleDuration(color);
    }

    @Override
    public TypedValue2 call(String methodName, TypedValue2... args)
    {
        // Each speed-parameter name reads three arguments (two floats and a boolean), so fewer
        // arguments cause an ArrayIndexOutOfBoundsException.
        if ("setSpeedParamX".equals(methodName))
        {
            setSpeedY(args[0].floatValue, args[1].floatValue,args[2].booleanValue);
        }
        else if ("setSpeedParamY".equals(methodName))
        {
            setSpeedZ(args[0].floatValue, args[1].floatValue,args[2].booleanValue);
        }
        else if ("setSpeedParamZ".equals(methodName))
        {
            setGravity(args[0].floatValue, args[1].floatValue, args[2].booleanValue);
        }
        else if ("setParticleColor".equals(methodName))
        {
            setColors(args[0].intArray);
        }
        else if("setParticleDuration".equals(methodName))
        {
            // The float argument is truncated toward zero, so 2.7 becomes 2.
            setParticleColor((int)args[0].floatValue);
        }
        else if("start".equals(methodName))
        {
            setSpeedX(args[0].floatValue,args[1].floatValue);
        }

        // Every call, matched or not, also goes to the base class with the same name and
        // arguments.
        return super.call(methodName, args);
    }
}
