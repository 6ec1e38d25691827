package app.util;

import android.os.Parcel;
import android.os.Parcelable;

/** 
 * Version of Point that is pooled. 
 */ 
public class PooledPoint extends Pool.Poolable {
    private static Pool<PooledPoint> pool = Pool.create(32, new PooledPoint(0, 0));
    static {
        pool.setGrowthFactor(0.5f);
    }
    
    public float posX;
    public float posY;

    public PooledPoint() {
    
    }
    
    public PooledPoint(float x, float y) {
        posX = x;
        posY = y;
    } 
    
    /** 
     * Creates a new point for the pool.
     */
    @Override
    protected Pool.Poolable newObject() {
        return new PooledPoint(0, 0);
    }
    
    /** 
     * Takes a point from the pool and sets its coordinates.
     */
    public static PooledPoint obtain(float x, float y) {
        PooledPoint p = (PooledPoint)pool.acquire();
        p.posX = x;
        p.posY = y;
        return p;
    }
    
    /** 
     * Takes a point from the pool without setting its coordinates.
     */
    public static PooledPoint obtainDefault() {
        return (PooledPoint)pool.acquire();
    }   
    
    /** 
     * Takes a point from the pool and copies the coordinates of the one passed as argument.
     */
    static public PooledPoint obtainCopy(PooledPoint original) {
        PooledPoint p = (PooledPoint)pool.acquire();
        p.posX = original.posX;
        p.posY = original.posY;
        return p;
    }
    
     /** 
      * Recycles the point to the pool. 
      */
     public static void recycle(PooledPoint point) {
         pool.release(point);
     }
        
    public void readFromParcel(Parcel in) {
         posX = in.readFloat();
         posY = in.readFloat();
     }
     
    public static final Parcelable.Creator<PooledPoint> CREATOR = 
        new Parcelable.Creator<PooledPoint>() {
                
        @Override
        public PooledPoint createFromParcel(Parcel in) {
            return fromParcel(in);
        }
                
        @Override
        public PooledPoint[] newArray(int size) {
            return newArrayOf(size);
        }

        /**
         * Used to instantiate a new point from a parcel.
         */
        public PooledPoint fromParcel(Parcel in) {
            PooledPoint p = new PooledPoint(0, 0);
            p.readFromParcel(in);
            return p;
        }

        /**
         * Used to instantiate an array of points.
         */
        public PooledPoint[] newArrayOf(int size) {
            return new PooledPoint[size];
        }
    };
}
