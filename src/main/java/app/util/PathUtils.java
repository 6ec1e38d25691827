package app.util;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class PathUtils
{
    /**
     * Creates a new vector out of two vectors
     *
     * @param a first vector
     * @param b second vector
     *
     * @return new vector resulting from combining a and b
     */
    public static PointF add( PointF a, PointF b )
    {
        return new PointF( a.x + b.x, a.y + b.y );
    }

    private final static PointF lastPoint = new PointF();

    public static void toPath( Coordinate coordinate, Path result )
    {
        result.reset();

        PointF start = coordinate.getStart();
        result.moveTo( start.x, start.y );
        lastPoint.set( start.x, start.y );

        CurveSegment segment;
        PointF controlA;
        PointF controlB;
        PointF end;

        int cnt = coordinate.getSegments().size();
        for ( int i = 0 ; i < cnt ; i++ )
        {
            segment = coordinate.getSegments().get( i );

            controlA = segment.getControlPoint1();
            controlB = segment.getControlPoint2();
            end = segment.getVertex();

            // check if we can do a line instead
            if ( controlA.equals( lastPoint ) && controlB.equals( end ) )
            {
                result.lineTo( end.x, end.y );
            }
            else
            {
                result.cubicTo( controlA.x, controlA.y, controlB.x, controlB.y, end.x, end.y );
            }
            lastPoint.set( end.x, end.y );
        }

        if ( coordinate.isClosed() )
        {
            result.close();
        }
    }

    static int floorMod( float x, float y )
    {
        return mod( (int) x, (int) y );
    }

    private static int mod( final int x, final int y )
    {
        return x - y * floorDiv( x, y );
    }

    private static int floorDiv( final int x, final int y )
    {
        int r = x / y;
        if ( ( x ^ y ) < 0 && ( r * y != x ) )
        {
            r--;
        }

        return r;
    }

    /**
     * Clamps the value between the provided minimum and maximum values.
     *
     * <p>This function does not throw if min > max but will return
     * min in that case.
     *
     * @param value   The value to clamp.
     * @param minimum The minimum value.
     * @param maximum The maximum value.
     */
    public static int clamp( int value,
        int minimum, int maximum )
    {
        return Math.max( minimum, Math.min( maximum, value ) );
    }

    public static float clamp( float value,
        float minimum, float maximum )
    {
        return Math.max( minimum, Math.min( maximum, value ) );
    }

    public static void collectMatching( final Node2 treeNode,
        final int viewportEnd,
        final List< Node2 > events,
        final Node2 node,
        final Item e )
    {
        if ( treeNode.contains( e.key, viewportEnd ) )
        {
            events.add( node.getChild( e.key )
                .bindItem( e ) );
        }
    }

    public static float lerp( final float start,
        final float end,
        final float t )
    {
        return start + t * ( end - start );
    }

    public static int lerp( final int start,
        final int end,
        final float t )
    {
        return (int) ( start + t * ( end - start ) );
    }

    public static boolean isInRange( final float value,
        final float minimumInclusive,
        final float maximumInclusive )
    {
        return value >= minimumInclusive && value <= maximumInclusive;
    }

    /** The path of a url (the url itself where it has none): requests are matched on it. */
    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        String path = android.net.Uri.parse(url).getPath();
        return path != null ? path : url;
    }
}
