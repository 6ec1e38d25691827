/*
 * Builds a 3D theme scene from a rotating group holding a dock model, a wall model and a floor
 * sprite, plus a separate light layer. Touch drags and the gravity sensor drive the scene. Each
 * frame, the group eases its Y rotation toward an angle made from scene progress plus a drag
 * offset. It also eases its X rotation toward a tilt derived from gravity readings. onResize folds
 * a held vertical drag into that offset, scales every model by width relative to 1080px, and
 * renders the group and the light layer.
 */
package app.util;

import android.hardware.Sensor;

import com.lorledex.parser.lib.utils.ValueInterpolator;

public class DockSceneRenderer extends ThemeScene {
    private TextGuide dockModel, wallModel;
    private ThemeSprite dockBottomSprite, lightLayer;
    private ContainerNode sceneGraph;
    private ValueInterpolator spinInterpolator, tiltInterpolator;
    private float savedAngle;
    private float angleOffset = 0;

    public DockSceneRenderer(ThemeEngine engine) {
        super(engine);
        setupScene();
    }

    private void setupScene() {
        spinInterpolator = new ValueInterpolator();
        // Spin and tilt ease at the same speed, so both follow their targets at an equal rate.
        spinInterpolator.setSpeed(0.175f);

        tiltInterpolator = new ValueInterpolator();
        tiltInterpolator.setSpeed(0.175f);

        sceneGraph = new ContainerNode(engine);
        Widget.FrameListener spinListener = new Widget.FrameListener() {
            @Override
            public void onFrame() {
                // Each whole unit of progress is one full turn, shifted by the drag offset.
                // Example: progress 0.5 with an offset of 30 gives 210 degrees.
                float f = getProgress() * 360f + angleOffset;
                float nextAngle = EvaluatorAngle.nextAngle(spinInterpolator.getCurrent(), f);
                spinInterpolator.setTarget(nextAngle);
                spinInterpolator.step();
                sceneGraph.getRotation().y = spinInterpolator.getCurrent();

                // The tilt target is set only by the gravity callback. Here it is just stepped
                // once per frame.
                tiltInterpolator.step();
                sceneGraph.getRotation().x = tiltInterpolator.getCurrent();
            }
        };
        sceneGraph.setOnFrameListener(spinListener);

        addNode((Widget) sceneGraph);

        final ThemeSprite dockBottom = new ThemeSprite(engine, 1000f, 1000f);
        dockBottomSprite = dockBottom;
        dockBottom.setTexture("dock_bottom_texture");
        // A -90 degree turn about X lays the 1000 by 1000 sprite in the horizontal plane of the
        // group.
        dockBottom.getRotation().x = -90f;
        dockBottom.setScale(1f);
        dockBottom.setOnFrameListener(new Widget.FrameListener() {
            private float offset = engine.getVariableStore().dp(250f);
            private float angle = 0f;

            @Override
            public void onFrame() {
                // Each frame, the sprite follows the store's current value plus a fixed 250dp
                // offset, and spins another 0.3 degrees about Z.
                dockBottom.getPosition().y = engine.getVariableStore().getValue() + offset;
                dockBottom.getRotation().z = angle;
                angle -= 0.3f;
            }
        });
        // It is added to the group so it turns and tilts with it, and it is also registered with
        // the scene as its own node.
        sceneGraph.addChild(dockBottom);
        addNode(dockBottom);

        final TextGuide wall = new TextGuide(engine, "model_wall");
        wallModel = wall;
        wall.setTexture("wall_texture");
        wall.setScale(5f);
        // The wall sits at -200dp on Y and has render order 1.
        wall.getPosition().y = -Dimens.toPx(200f);
        wall.setRenderOrder(1);
        sceneGraph.addChild(wall);
        addNode(wall);

        final TextGuide dock = new TextGuide(engine, "model_dock");
        dockModel = dock;
        dock.setTexture("dock_texture");
        dock.setScale(3f);
        dock.setLit(true);
        dock.setOnFrameListener(new Widget.FrameListener() {
            private float offset = engine.getVariableStore().dp(310f);

            @Override
            public void onFrame() {
                // The dock tracks the same store value as the floor sprite, but with a 310dp
                // offset.
                dock.getPosition().y = engine.getVariableStore().getValue() + offset;
            }
        });
        sceneGraph.addChild(dock);
        addNode(dock);

        final ThemeSprite light = new ThemeSprite(engine, 1100f, 1100f);
        lightLayer = light;
        light.setTexture("light_bg_texture");
        light.setScale(1f);
        light.setDepth(200f);
        light.setOnFrameListener(new Widget.FrameListener() {
            @Override
            public void onFrame() {
                Vector3 rotation = light.getRotation();
                // The light layer is not in the group, so it neither spins nor tilts with the
                // dock. It only turns 0.2 per frame about Z.
                rotation.z += 0.2;
            }
        });
        addNode(light);

        registerSensorListeners();
    }

    @Override
    public void onResize(int width, int height) {
        // While a touch is held, the vertical travel as a fraction of the store height becomes
        // extra rotation on top of the angle saved at the last release. Example: dragging 500px on
        // a 2000px height adds 0.25 * 360 = 90 degrees.
        if (engine.getEventDispatcher().isHolding()) {
            float ty = engine.getVariableStore().getTouchY();
            float mty = engine.getVariableStore().getTouchStartY();
            float normalized = (ty - mty) / engine.getVariableStore().getHeight();
            angleOffset = savedAngle + normalized * 360f;
        }
        // Example: a width of 720 gives a scale of about 0.667 for all four models.
        float scale = width / 1080f;
        dockModel.setScaleFactor(scale);
        dockBottomSprite.setScaleFactor(scale);
        wallModel.setScaleFactor(scale);
        lightLayer.setScaleFactor(scale);
        sceneGraph.render();
        // The light layer renders separately because it is outside the group.
        lightLayer.render();
    }

    /**
     * releaseCallback and valueCallback are not declared in this class. This method assigns both
     * and registers them with the event dispatcher.
     */
    public void registerSensorListeners() {
        releaseCallback = new GestureDispatcher.ReleaseCallback() {
            @Override
            public void onReleaseStart() {
                // Saving the offset when release starts means the next drag adds to where this one
                // left off.
                savedAngle = angleOffset;
            }

            @Override
            public void onReleaseEnd() {

            }
        };
        engine.getEventDispatcher().addReleaseCallback(releaseCallback);
        valueCallback = new GestureDispatcher.ValueCallback2() {

            @Override
            public void apply(float[] values) {
                if (values != null) {
                    // Gravity Y below 0 is clamped to 0. When Z is negative, Y is raised to at
                    // least 9. Z equal to 0 takes the second formula. Example: z=3 and y=4.78 give
                    // 90 * (9.78 - 4.78) / 10 = 45. z=-2 and y=5 raise y to 9, giving -7.02.
                    float y = values[1];
                    float z = values[2];
                    if (y < 0)
                        y = 0;
                    if (z < 0) {
                        if (y < 9)
                            y = 9;
                    }
                    float f;
                    if (z > 0)
                        f = 90f * (9.78f - y) / 10f;
                    else
                        f = 90f * (y - 9.78f) / 10f;
                    tiltInterpolator.setTarget(f);
                }
            }
        };
        engine.getEventDispatcher().setValue(valueCallback, Sensor.TYPE_GRAVITY);
    }
}
