/*
 * Plays up to three lists of animation proxies against one shared frame counter: intro frames, a
 * normal looping set and outro frames. setDividingIndex picks which list the following addChild
 * calls fill. Each advance sends the current index to the lists that are active and then
 * increments it. setDrawFadeIn and setDrawFadeOut clear the initialized flag, so the next advance
 * checks again for empty lists. call lets scripts reach the same operations by name.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public class FadeFrameSequence extends ContainerNode {
    private List<DrawableProxy> normalFrames = new ArrayList<>();
    private List<DrawableProxy> introFrames = new ArrayList<>();
    private List<DrawableProxy> outroFrames = new ArrayList<>();

    private int repeatFrameNumber = 500;
    // list that addChild fills: 0 = intro frames, 1 = normal frames, 2 = outro frames
    private int phase = 1;
    private int fadeInFrameCount = 0;

    private boolean drawFadeIn = true;
    private boolean drawFadeOut = false;
    private boolean fadingOut = false;
    private boolean drawFadeInFinish = false;

    private boolean initialized = false;

    private int frameIndex = 0;

    public FadeFrameSequence(ThemeEngine iThemeRenderer) {
        super(iThemeRenderer);
    }

    /**
     * A phase other than 0, 1 or 2 adds the element to none of the lists. Its target is still
     * added to the container, but it never receives onFrame calls from this class.
     */
    public void addChild(DrawableProxy iAnimationElement) {
        switch (phase) {
            case 0:
                introFrames.add(iAnimationElement);
                break;
            case 1:
                normalFrames.add(iAnimationElement);
                break;
            case 2:
                outroFrames.add(iAnimationElement);
                break;
        }

        super.addChild(iAnimationElement.getTarget());
    }

    @Override
    public void advance() {
        super.advance();

        // This runs once after each reset of initialized. With no intro frames, or a fade-in count
        // of 0, the intro is skipped and the normal loop starts at once.
        if (!initialized) {
            if (introFrames.size() == 0 || fadeInFrameCount == 0) {
                drawFadeIn = false;
                drawFadeInFinish = true;
                fadingOut = true;
            }
            // With no outro frames, any earlier setDrawFadeOut(true) is cancelled here.
            if (outroFrames.size() == 0) {
                drawFadeOut = false;
            }

            initialized = true;
        }

        if (drawFadeIn) {
            // With a count of 3, the intro receives indices 0, 1 and 2. On the fourth advance the
            // index resets, and both intro and normal frames receive 0.
            if (frameIndex >= fadeInFrameCount) {
                frameIndex = 0;
                drawFadeIn = false;
                fadingOut = true;
                drawFadeInFinish = true;
            }
            drawFrames(frameIndex, introFrames);
        }
        if (fadingOut) {
            // The loop wraps at repeatFrameNumber, so the default of 500 gives indices 0 to 499.
            if (frameIndex >= repeatFrameNumber) {
                frameIndex = 0;
            }
            // If the intro is restarted while the loop is running, the normal frames receive -1
            // until the intro has finished.
            if (drawFadeIn) {
                drawFrames(-1, normalFrames);
            } else {
                drawFrames(frameIndex, normalFrames);
            }
        }

        if (drawFadeOut) {
            drawFrames(frameIndex, outroFrames);
        }

        // The index is incremented only after every list has been drawn, so the first advance
        // sends index 0.
        frameIndex++;
    }

    private void drawFrames(int iFrameIndex, List<DrawableProxy> iFrames) {
        for (DrawableProxy animationElement : iFrames) {
            animationElement.onFrame(iFrameIndex);
        }
    }

    public void setRepeatFrameNumber(int iFrameNumber) {
        repeatFrameNumber = iFrameNumber;
    }

    public void resetFrameIndex() {
        frameIndex = 0;
    }

    public void setDividingIndex(int iDividingIndex) {
        phase = iDividingIndex;
    }

    /**
     * This does not reset frameIndex. If the index is already at or past the fade-in count, the
     * intro ends on the next advance unless resetFrameIndex is called first.
     */
    public void setDrawFadeIn(boolean iDrawFadeIn) {
        drawFadeIn = iDrawFadeIn;
        if (drawFadeIn) {
            drawFadeInFinish = false;
            initialized = false;
        }
    }

    public boolean getDrawFadeInFinish() {
        return drawFadeInFinish;
    }

    public void setDrawFadeOut(boolean iDrawFadeOut) {
        drawFadeOut = iDrawFadeOut;
        initialized = false;
    }

    public void setFadeInAniFrame(int iFrameNumber) {
        fadeInFrameCount = iFrameNumber;
    }

    // dispatches script calls by method name
    @Override
    public TypedValue2 call(String iMethod, TypedValue2... iParams) {
        // Each parameter's objectValue is cast to DrawableProxy, so a value of any other type
        // throws ClassCastException.
        if ("addChild".equals(iMethod)) {
            for (int i = 0; i < iParams.length; i++) {
                DrawableProxy element = (DrawableProxy) iParams[i].objectValue;
                addChild(element);
            }
            return null;
        } else if ("setRepeatFrameNumber".equals(iMethod)) {
            // Numbers arrive as floats and are truncated toward zero, so 12.9 becomes 12.
            setRepeatFrameNumber((int) iParams[0].floatValue);
            return null;
        } else if ("resetFrameIndex".equals(iMethod)) {
            resetFrameIndex();
            return null;
        } else if ("setDividingIndex".equals(iMethod)) {
            setDividingIndex((int) iParams[0].floatValue);
            return null;
        } else if ("setDrawFadeIn".equals(iMethod)) {
            setDrawFadeIn(iParams[0].booleanValue);
            return null;
        } else if ("setDrawFadeOut".equals(iMethod)) {
            setDrawFadeOut(iParams[0].booleanValue);
            return null;
        } else if ("setFadeInAniFrame".equals(iMethod)) {
            setFadeInAniFrame((int) iParams[0].floatValue);
            return null;
        } else if ("getDrawFadeInFinish".equals(iMethod)){
            // Only this name returns a value. The setters return null, and any unknown name is
            // passed to the superclass.
            return new TypedValue2(getDrawFadeInFinish());
        }

        return super.call(iMethod, iParams);
    }
}
