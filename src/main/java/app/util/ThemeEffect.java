/*
 * A container widget that draws itself and then a list of child widgets. update passes the frame
 * to the children only while the container is visible and its alpha is above zero. hitTest prefers
 * the container's own hit and then checks the children in order. updateBounds sets the container's
 * box to the union of its children's position-shifted boxes. render pushes the GL state, draws
 * itself, runs the update listener, renders the children and then resets the stacks.
 */
package app.util;

import java.util.ArrayList;

public class ThemeEffect extends Widget
{
    public interface OnUpdateListener
    {
        public void onUpdate();
    }

    private OnUpdateListener onUpdateListener;

    /**
     * Insertion order is the order used for update, hit testing and rendering.
     */
    private ArrayList<Widget> children = new ArrayList<Widget>();


    public ThemeEffect(ThemeEngine themeEngine)
    {
        super(themeEngine,new BaseView());
    }

    @Override
    public void update(RenderFrame cullResult)
    {
        super.update(cullResult);

        if(isVisible() && getAlpha() > 0)
        {
            for(int i = 0; i < children.size(); i++)
            {
                children.get(i).update(cullResult);
            }
        }
    }

    @Override
    public Widget hitTest(float x, float y)
    {
        Widget result =  super.hitTest(x, y);

        if(result != null)
            return result;

        // Reached only when the container itself was not hit; the first child that returns a
        // widget wins, and null means nothing was hit.
        for(int i = 0; i < children.size(); i++)
        {
            result = children.get(i).hitTest(x,y);
            if(result != null)
                break;
        }
        return result;
    }

    @Override
    public void updateBounds()
    {
        // NaN means no value yet, so the first child with a render object seeds each bound. If no
        // child has one, all six bounds stay NaN.
        float minX = Float.NaN,minY = Float.NaN,minZ = Float.NaN;
        float maxX = Float.NaN,maxY = Float.NaN,maxZ = Float.NaN;
        for(int i = 0; i < children.size(); i++)
        {
            RenderObject host = children.get(i).getRenderObject();
            if(host != null)
            {
                // A child's box is computed on demand if it was not built yet.
                if(!host.isInitAABB()) host.calAABB();
                // Example: children with minX -1 at x 5 and minX 2 at x 0 give minX = min(4, 2) =
                // 2.
                minX = Float.isNaN(minX) ? host.minX() + host.position().x : Math.min(minX,host.minX() + host.position().x);
                minY = Float.isNaN(minY) ? host.minY() + host.position().y : Math.min(minY,host.minY() + host.position().y);
                minZ = Float.isNaN(minZ) ? host.minZ() + host.position().z : Math.min(minZ,host.minZ() + host.position().z);
                maxX = Float.isNaN(maxX) ? host.maxX() + host.position().x : Math.max(maxX,host.maxX() + host.position().x);
                maxY = Float.isNaN(maxY) ? host.maxY() + host.position().y : Math.max(maxY,host.maxY() + host.position().y);
                maxZ = Float.isNaN(maxZ) ? host.maxZ() + host.position().z : Math.max(maxZ,host.maxZ() + host.position().z);
            }
        }
        renderObject.setAABB(minX,minY,minZ,maxX,maxY,maxZ);
    }

    @Override
    public void render()
    {
        if(renderable)
        {
            beforeRender();
            {
                glState.pushStack();

                prepareRender();

                if(renderDelegate != null)
                {
                    renderDelegate.render();
                }
                else
                {
                    // A fully transparent render object ends the frame early, so the listener, the
                    // children, resetStacks and endFrame are all skipped.
                    if(renderObject.alpha() == 0)
                    {
                        afterRender();
                        return ;
                    }

                    renderObject.draw();
                }

                glState.applyColor(getAlpha(),renderObject.getDefaultColor());

                // The listener fires once for each rendered frame, before the children draw.
                if(onUpdateListener != null)onUpdateListener.onUpdate();

                for(int i = 0; i < children.size(); i++)
                {
                    children.get(i).render();
                }

                glState.resetStacks();

                afterRender();

                endFrame();
            }
        }
    }

    public void addChild(Widget widget)
    {
        // A widget that already has a parent is reported through ErrorThrower.fail.
        if(widget.getParent() != null)
            ErrorThrower.fail(this,"addChild error , target parent is not null :" + widget.getParent());
        children.add(widget);
        // The parent is set after adding, so adding the same widget again reaches the check above.
        widget.setParent(this);
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener)
    {
        this.onUpdateListener = onUpdateListener;
    }

    @Override
    public TypedValue2 call(String methodName, TypedValue2 ...args)
    {
        if("addChild".equals(methodName))
        {
            // Each argument's objectValue is cast to Widget, so a non-Widget argument throws
            // ClassCastException. The name is still passed to super.call afterwards.
            for(int i = 0; i < args.length; i++)
                addChild((Widget)(args[i].objectValue));
        }

        return super.call(methodName, args);
    }
}
