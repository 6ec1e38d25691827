package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class ArrayIterator<T>
    implements Iterator<T>
{

    public ArrayIterator( T[] array )
    {

        Preconditions3.checkNotNull( array, "array" );
        this.items = array;
    }

    @Override
    public boolean hasNext()
    {

        return position < items.length;
    }

    @Override
    public T next()
    {

        try
        {
            return items[ position++ ];
        }
        catch( ArrayIndexOutOfBoundsException e )
        {
            position--;
            throw new NoSuchElementException( e.getMessage() );
        }
    }

    @Override
    public void remove()
    {

        throw new UnsupportedOperationException(
            "Operation is not supported for read-only collection" );

    }

    private final T[] items;
    private int position;
}
