package app.util;

/**
 * A simple fling animation using a set spin and x/y velocity and acceleration.
 */
public class FlingAnimator extends BaseAnimator {

    private float velocityX = 0;
    private float velocityY = 0;
    private float spin = 0;

    private float accelX = 0;
    private float accelY = 0;
    private float spinAccel = 0;

    private float power = 0;

    private int durationFrames = 100;
    private int frameCount = 0;
    private boolean running = false;
    
    /**
     * Creates a new FlingAnimator with the specified power value.
     * 
     * @param power The power to assign the object.
     */
    public FlingAnimator(float power) {
        this.power = power;
    }

    /**
     * Starts this animation with a random duration of 1 to (screenHeight - screenWidth) frames.
     * 
     * @param screenWidth Subtracted from screenHeight to give the upper bound of the duration.
     * @param screenHeight The value the upper bound of the duration is taken from.
     */
    public void start(int screenWidth, int screenHeight) {
        durationFrames = (int) (float) MathUtil.randomBetween(1, screenHeight - screenWidth);
        frameCount = 0;
        
        velocityX = 0;
        velocityY = 0;
        
        // Acceleration is the power divided by a random factor of 1-5
        float a = power/(float) MathUtil.randomBetween(1, 5);
        
        // Random angle between 0 and Pi*2
        float theta = (float) MathUtil.randomBetween(0, 2 * (float) Math.PI);
        // Distance covered over the whole duration at this constant acceleration
        float distance = a*durationFrames*durationFrames/2;
        
        float translateX = (float) (distance * Math.sin(theta));
        float translateY = (float) (distance * Math.cos(theta));
        
        // Move the target out by the distance along the angle
        target.setX(translateX);
        target.setY(translateY);
        
        // Acceleration in x/y directions, pointing back towards the origin
        accelX = -(float) (a * Math.sin(theta));
        accelY = -(float) (a * Math.cos(theta));
        
        target.setAngle((float) MathUtil.randomBetween(0, 360));
        
        running = true;
        target.setAnimating(true);
    }
    
   /**
    * Stops this animation.
    */
    public void stop() {
        running = false;
        target.setAnimating(false);
    }
    
    /**
     * Returns whether or not this animation is running.
     * 
     * @return True if running, false otherwise.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Updates this animation in order to change the target's position.
     */
    @Override
    public void update() {
        
        if(!running) {
            return;
        }
        
        frameCount++;
        
        float dist = (float) Math.sqrt(Math.pow(target.getX(), 2) + Math.pow(target.getY(), 2));
        if(dist <= 50) {
            stop();
            return;
        }
        
        // Stop when the duration has elapsed
        if(frameCount >= durationFrames) {
            stop();
            return;
        }
        
        // Change velocities
        velocityX += accelX;
        velocityY += accelY;
        spin += spinAccel;
        
        // Change new positions
        target.setX(target.getX() + velocityX);
        target.setY(target.getY() + velocityY);
        target.setRotation(target.getRotation() + spin);
    
    }
    
    
}
