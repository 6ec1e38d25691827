/*
 * Runs a Box2D simulation of circle and box bodies inside a resizable walled frame, and mirrors
 * each body onto a textured particle of a GeometryRenderer. loadFromJson builds a SceneConfig from
 * JSON. createWorld then packs each distinct texture into one BitmapAtlas and spawns the bodies at
 * random points. On every draw pass, onDrawChildStart builds or resizes the walls, applies the
 * latest gravity, steps the world by one sixtieth of a second and copies positions and angles back
 * to the particles. Pixels and world units are related by config.unit, and the particle at index i
 * mirrors body i of the bodies list.
 */
package app.util;

import android.graphics.Bitmap;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply loadBitmap. Drawing does nothing until loadFromJson has run, because world and
 * config stay null until then.
 */
public abstract class PhysicsScene extends BaseView {
    
    /**
     * Scene settings plus one BodyData per JSON entry. unit is pixels per world unit, so with 250
     * a 700-pixel width spans 2.8 world units.
     */
    public static class SceneConfig {
        public float gravityDamping = 1.0f;
        public float unit = 250.0f;
        /**
         * Running total of every entry's count. createWorld sizes the renderer with it, so it must
         * cover every body spawned.
         */
        public int bodyCount;
        public boolean aboveEnabled = false;
        
        public ArrayList<BodyData> bodies = new ArrayList<>();
        
        /**
         * Shape code 1 marks a circle. Width and height are set to the diameter so the sprite
         * covers the circle; for example, radius 20 gives a 40 by 40 sprite.
         */
        public BodyData addCircle(int count, float radius, String textureName) {
            BodyData body = new BodyData();
            body.shapeType = 1;
            body.textureName = textureName;
            body.radius = radius;
            body.width = body.height = radius * 2f;
            body.count = count;
            this.bodyCount += count;
            this.bodies.add(body);
            return body;
        }

        /**
         * Shape code 2 marks a box. Width and height are full pixel sizes, and addBody halves them
         * when it builds the physics box.
         */
        public BodyData addPolygon(int count, float width, float height, String textureName) {
            BodyData body = new BodyData();
            body.shapeType = 2;
            body.textureName = textureName;
            body.width = width;
            body.height = height;
            body.count = count;
            this.bodyCount += count;
            this.bodies.add(body);
            return body;
        }
    }

    /**
     * One JSON entry: shape code, pixel size, how many copies to spawn and the atlas region
     * assigned by loadTexture. above places its copies in the upper band over the middle wall.
     */
    static class BodyData {
        public int shapeType;
        public float width;
        public float height;
        public float radius;
        public int count;
        public String textureName;
        public AtlasTexture sprite;
        public boolean above;
    }

    /**
     * Atlas bitmap source that fetches the bitmap through the creator on every getBitmap call and
     * reports itself ready at once. Its size is recorded from the first load.
     */
    static class CachedBitmap implements BitmapSource {
        private BitmapTexture.BitmapCreator factory;
        
        public int width;
        public int height;
        
        public CachedBitmap(BitmapTexture.BitmapCreator factory) {
            this.factory = factory;
        }
        
        @Override
        public Bitmap getBitmap() {
            return factory.create();
        }
        
        @Override
        public boolean isReady() {
            return true;
        }
        
        @Override
        public int getWidth() {
            return width;
        }
        
        @Override
        public int getHeight() {
            return height;
        }
        
        public void setWidth(int width) {
            this.width = width;
        }
        
        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Null until loadFromJson gets past parsing; setGravity and the frame code read it.
     */
    private SceneConfig config;
    
    private GeometryRenderer renderer;
    private List<Body> bodies = new ArrayList<>();
    
    private BitmapAtlas atlas;
    private World world;

    /**
     * Reused vector written by setGravity and handed to the world on every frame.
     */
    private Vector2 gravity = new Vector2();

    /**
     * Static boundary bodies. A non-null topWall marks that the walls exist, and middleWall is
     * only created when aboveEnabled is set.
     */
    private Body leftWall, rightWall, topWall, bottomWall, middleWall;

    /**
     * Maps a texture name to its atlas region, so bodies that share a texture share one atlas
     * entry.
     */
    private Map<String, AtlasTexture> textureCache = new HashMap<>();
    
    /**
     * Pixel size the walls are built for. setSize only changes the target, and createWalls adopts
     * it on the next frame. Bodies spawned in createWorld use the current size, which is still 700
     * by 700 before the first frame.
     */
    private int currentWidth = 700;
    private int targetWidth = currentWidth;
    
    private int currentHeight = 700;
    private int targetHeight = currentHeight;
    
    public abstract Bitmap loadBitmap(String textureName);

    /**
     * unit, gravityDamping and bodys are required and aboveBodys is optional. A parsing failure,
     * such as a missing key, is caught and printed, and it leaves config and the world unchanged,
     * because config is only assigned after every entry has loaded.
     */
    public void loadFromJson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            
            SceneConfig config = new SceneConfig();
            config.unit = (float) json.getDouble("unit");
            config.gravityDamping = (float) json.getDouble("gravityDamping");

            JSONArray bodies = json.getJSONArray("bodys");
            loadBodies(bodies, config, false);

            if (json.has("aboveBodys")) {
                JSONArray aboveBodies = json.getJSONArray("aboveBodys");
                loadBodies(aboveBodies, config, true);
                
                config.aboveEnabled = true;
            }
            
            // Assigned before createWorld, because createWorld and addBody read bodyCount, bodies
            // and unit from this field.
            this.config = config;
            
            createWorld();
            
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries whose shape is neither circle nor polygon are skipped. Sizes are strings read by
     * DimensionParser, and count and texture are required for every kept entry.
     */
    private void loadBodies(JSONArray array, SceneConfig config, boolean above) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            String shape = object.getString("shape");
            
            BodyData body = null;

            if ((shape.equals("circle"))) {
                float radius = DimensionParser.parse(object.getString("radius"));
                body = config.addCircle(object.getInt("count"), radius, object.getString("texture"));
            } else if ((shape.equals("polygon"))) {
                float width = DimensionParser.parse(object.getString("width"));
                float height = DimensionParser.parse(object.getString("height"));
                body = config.addPolygon(object.getInt("count"), width, height, object.getString("texture"));
            }
            
            if (above && body != null) {
                body.above = true;
            }
        }
    }

    /**
     * Records the new size only. The walls are resized and the bodies scattered again on the next
     * onDrawChildStart.
     */
    public void setSize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
    }
    
    /**
     * Builds a 1024 by 512 atlas, a renderer with one particle per configured body, and a world
     * with zero gravity that is overwritten every frame. Bodies are created in config order, so
     * particle indices follow that order.
     */
    private void createWorld() {
        atlas = new BitmapAtlas(1024, 512, 1, false);
        
        renderer = new GeometryRenderer(config.bodyCount, true);
        renderer.texture(atlas);
        
        world = new World(new Vector2(0, 0), false);
        
        addChild(renderer);
        
        for (int i = 0; i < config.bodies.size(); i++) {
            BodyData body = config.bodies.get(i);
            
            // Runs before spawning so each BodyData has its sprite region set before syncSprites
            // reads it.
            loadTexture(body);
            
            for (int j = 0; j < body.count; j++) {
                spawnBody(body);
            }
        }
    }
    
    /**
     * A cache hit reuses the region and skips loadBitmap. Only the first body with a given name
     * causes a load and an atlas registration.
     */
    private AtlasTexture loadTexture(final BodyData body) {
        String textureName = body.textureName;
        
        AtlasTexture texture = textureCache.get(textureName);
        if (texture == null) {
            CachedBitmap bitmap = createSprite(body.textureName);
            
            texture = atlas.registerBitmap(bitmap);
            
            textureCache.put(body.textureName, texture);
        }
        
        body.sprite = texture;
        
        return texture;
    }
    
    /**
     * Loads the bitmap once up front to learn its size. The creator returns that bitmap, or loads
     * it again through loadBitmap if it has since been recycled.
     */
    private CachedBitmap createSprite(final String textureName) {
        final Bitmap bitmap = loadBitmap(textureName);

        CachedBitmap cachedBitmap = new CachedBitmap(new BitmapTexture.BitmapCreator() {
            @Override
            public Bitmap create() {
                if (bitmap.isRecycled()) {
                    return loadBitmap(textureName);
                }
                return bitmap;
            }
        });
        cachedBitmap.setWidth(bitmap.getWidth());
        cachedBitmap.setHeight(bitmap.getHeight());
        
        return cachedBitmap;
    }

    /**
     * Negates both axes and scales them by gravityDamping; for example, (2, -9.8) with damping 0.5
     * gives (-1, 4.9). Calls made before a scene is loaded are ignored, and a new value reaches
     * the world on the next frame.
     */
    public void setGravity(float gravityX, float gravityY) {
        if (config != null) {
            gravity.x = -gravityX * config.gravityDamping;
            gravity.y = -gravityY * config.gravityDamping;
        }
    }
    
    /**
     * Reads only the first two entries, so the array needs at least two.
     */
    public void setGravity(float[] vector3) {
        setGravity(vector3[0], vector3[1]);
    }

    /**
     * Walls come first so a pending resize applies before the step. The step is a fixed 1/60
     * second with 10 velocity and 10 position iterations, whatever the real frame time.
     */
    @Override
    public void onDrawChildStart() {
        if (world != null) {
            createWalls();
            
            world.setGravity(gravity);
            world.step(1 / 60f, 10, 10);
            
            syncSprites();
        }
    }
    
    // Creates the walls on first call; afterwards resizes them and scatters the bodies again when the size changed
    private void createWalls() {
        // setAsBox takes half sizes, so a half-thickness of 1/unit gives a wall two pixels thick.
        // Positions are pixels divided by unit; for example, width 700 and unit 250 put the left
        // wall at x = -1.4.
        float unit = config.unit;
        
        if (topWall == null) {
            currentWidth = targetWidth;
            currentHeight = targetHeight;
            
            BodyDef def = new BodyDef();
            def.position.set(new Vector2(-currentWidth / unit / 2f, 0));
            leftWall = world.createBody(def);

            PolygonShape shape = new PolygonShape();
            // With a middle wall, the side walls span only 2 × wallThickness pixels either side of
            // the centre. Otherwise their half height equals the full height, so they reach past
            // both the top and bottom walls.
            if (config.aboveEnabled) {
                shape.setAsBox(1 / unit, Dimens.wallThickness * 2 / unit);
            } else {
                shape.setAsBox(1 / unit, currentHeight / unit);
            }
            leftWall.createFixture(shape, 0.5f);

            // The shape can be disposed after createFixture because Box2D copies it into the
            // fixture; the same holds for each dispose below.
            shape.dispose();
            
            // Horizontal wall wallThickness pixels above the centre, splitting the frame into a
            // lower band and an upper band for above bodies.
            if (config.aboveEnabled) {
                def = new BodyDef();
                def.position.set(new Vector2(0, Dimens.wallThickness / unit));
                middleWall = world.createBody(def);
                
                shape = new PolygonShape();
                shape.setAsBox(currentWidth / unit, 1 / unit);
                middleWall.createFixture(shape, 0.5f);

                shape.dispose();
            }

            def = new BodyDef();
            def.position.set(new Vector2(currentWidth / unit / 2f, 0));
            rightWall = world.createBody(def);

            shape = new PolygonShape();
            if (config.aboveEnabled) {
                shape.setAsBox(1 / unit, Dimens.wallThickness * 2 / unit);
            } else {
                shape.setAsBox(1 / unit, currentHeight / unit);
            }
            rightWall.createFixture(shape, 0.5f);

            shape.dispose();

            def = new BodyDef();
            def.position.set(new Vector2(0, currentHeight / unit / 2f));
            topWall = world.createBody(def);

            shape = new PolygonShape();
            shape.setAsBox(currentWidth / unit, 1 / unit);
            topWall.createFixture(shape, 0.5f);

            shape.dispose();

            def = new BodyDef();
            def.position.set(new Vector2(0, -currentHeight / unit / 2f));
            bottomWall = world.createBody(def);

            shape = new PolygonShape();
            shape.setAsBox(currentWidth / unit, 1 / unit);
            bottomWall.createFixture(shape, 0.5f);

            shape.dispose();
        } else {
            // On a size change the existing fixtures are reshaped in place and moved, using the
            // same sizes and positions as the first pass.
            if (targetWidth != currentWidth || targetHeight != currentHeight) {
                float unit1 = config.unit;
                
                currentWidth = targetWidth;
                currentHeight = targetHeight;

                if (middleWall != null) {
                    // Each wall has exactly one fixture, so index 0 is its box.
                    PolygonShape middleShape = (PolygonShape) middleWall.getFixtureList().get(0).getShape();
                    middleShape.setAsBox(currentWidth / unit1, 1 / unit1);
                    middleWall.setTransform(0, Dimens.wallThickness / unit1, 0);
                }
                
                PolygonShape shape = (PolygonShape) topWall.getFixtureList().get(0).getShape();
                shape.setAsBox(currentWidth / unit1, 1 / unit1);
                topWall.setTransform(0, currentHeight / unit1 / 2f, 0);

                shape = (PolygonShape) bottomWall.getFixtureList().get(0).getShape();
                shape.setAsBox(currentWidth / unit1, 1 / unit1);
                bottomWall.setTransform(0, -currentHeight / unit1 / 2f, 0);

                shape = (PolygonShape) leftWall.getFixtureList().get(0).getShape();
                if (config.aboveEnabled) {
                    shape.setAsBox(1 / unit1, Dimens.wallThickness * 2 / unit1);
                } else {
                    shape.setAsBox(1 / unit1, currentHeight / unit1);
                }
                leftWall.setTransform(-currentWidth / unit1 / 2f, 0, 0);

                shape = (PolygonShape) rightWall.getFixtureList().get(0).getShape();
                if (config.aboveEnabled) {
                    shape.setAsBox(1 / unit1, Dimens.wallThickness * 2 / unit1);
                } else {
                    shape.setAsBox(1 / unit1, currentHeight / unit1);
                }
                rightWall.setTransform(currentWidth / unit1 / 2f, 0, 0);

                // Every body then jumps to a fresh random spot in its own band; setTransform
                // leaves velocities as they were.
                for (int i = 0; i < bodies.size(); i++) {
                    Body body = bodies.get(i);
                    BodyData data = (BodyData) body.getUserData();
                    
                    // x is uniform in [-width/2, width/2) pixels, converted to world units.
                    float x = (float) (-currentWidth / 2f + currentWidth * Math.random()) / unit1;
                    
                    float y;
                    
                    if (data.above) {
                        // y runs from wallThickness up to half the height, which is above the
                        // middle wall; for example, height 700 gives a range up to 350 pixels.
                        y = (float) (currentHeight / 2f + (Dimens.wallThickness - currentHeight / 2f) * Math.random()) / unit1;
                    } else {
                        y = (float) (-currentHeight / 2f + currentHeight * Math.random()) / unit1;
                    }

                    body.setTransform(x, y, 0);
                }
            }
        }
    }

    /**
     * Frees the native world and forgets the bodies, but the world field itself stays set.
     */
    @Override
    public void destroy() {
        world.destroy();
        
        bodies.clear();
    }

    /**
     * Uses the same random bands as the resize pass, but in pixels, because addBody divides by
     * unit.
     */
    private void spawnBody(BodyData object) {
        float x = (float) (-currentWidth / 2f + currentWidth * Math.random());
        
        float y;
        
        if (object.above) {
            y = (float) (currentHeight / 2f + (Dimens.wallThickness - currentHeight / 2f) * Math.random());
        } else {
            y = (float) (-currentHeight / 2f + currentHeight * Math.random());
        }
        
        addBody(object, x, y);
    }
    
    /**
     * Builds a dynamic body at pixel position (x, y). Boxes use half of width and height, circles
     * use the radius, and all are divided by unit; any other shape code creates nothing.
     */
    private void addBody(BodyData data, float x, float y) {
        float unit = config.unit;
        
        Shape shape = null;

        if (data.shapeType == 2) {
            shape = new PolygonShape();
            ((PolygonShape) shape).setAsBox(data.width / unit / 2f, data.height / unit / 2f);
        } else if (data.shapeType == 1) {
            shape = new CircleShape();
            ((CircleShape) shape).setRadius(data.radius / unit);
        }
        
        if (shape != null) {
            BodyDef bodyDef = new BodyDef();
            bodyDef.type = BodyDef.BodyType.DynamicBody;
            // Every body starts moving at 10 world units per second on both axes.
            bodyDef.linearVelocity.set(10, 10);
            bodyDef.position.set(new Vector2(x / unit, y / unit));
            
            Body body = world.createBody(bodyDef);
            body.setFixedRotation(false);
            
            FixtureDef fixtureDef = new FixtureDef();
            
            fixtureDef.shape = shape;
            fixtureDef.density = 1.5f;
            fixtureDef.friction = 0.3f;
            fixtureDef.restitution = 0.5f;

            body.createFixture(fixtureDef);
            // BodyData is stored as user data so syncSprites and the resize pass can find each
            // body's size, band and sprite.
            body.setUserData(data);

            shape.dispose();
            
            // Appended in spawn order, which keeps body i matched with renderer particle i.
            bodies.add(body);
        }
    }

    /**
     * Converts each body's world position back to pixels and its angle from radians to degrees for
     * particle i. The size comes from BodyData, not from the fixture.
     */
    private void syncSprites() {
        float unit = config.unit;
        
        for (int i = 0; i < bodies.size(); i++) {
            Body body = bodies.get(i);
            
            BodyData data = (BodyData) body.getUserData();
            
            float width = data.width;
            float height = data.height;
            
            updateSprite(renderer.getParticle(i), data, body.getPosition().x * unit, body.getPosition().y * unit, width, height, (float) Math.toDegrees(body.getAngle()));
        }
    }
    
    /**
     * Copies position, rotation and size, then the four atlas corner coordinates of the body's
     * region so the particle shows that texture.
     */
    private void updateSprite(Actor sprite, BodyData data, float x, float y, float width, float height, float rotation) {
        sprite.setX(x);
        sprite.setY(y);
        sprite.setRotationZ(rotation);
        sprite.setWidth(width);
        sprite.setHeight(height);
        
        sprite.setCornerTopRight(data.sprite.cornerTopRight.x, data.sprite.cornerTopRight.y);
        sprite.setCornerTopLeft(data.sprite.cornerTopLeft.x, data.sprite.cornerTopLeft.y);
        sprite.setCornerBottomRight(data.sprite.cornerBottomRight.x, data.sprite.cornerBottomRight.y);
        sprite.setCornerBottomLeft(data.sprite.cornerBottomLeft.x, data.sprite.cornerBottomLeft.y);
    }

}
