/*
 * Single-use context that forwards exactly one text or flag value to its EncoderDelegate. The
 * value is written into the ValueOutput and skip-null setting last given to reset. A second set
 * call before the next reset throws EncodingException.
 */
package app.util;

import java.io.IOException;

class EncoderContext implements FluentSetter {
    private final EncoderDelegate delegate;
    private ValueOutput output;
    private boolean skipNull = false;
    private boolean encoded = false;
    EncoderContext(EncoderDelegate delegate){
        this.delegate = delegate;
    }

    void reset(ValueOutput output, boolean skipNull){
        encoded = false;
        this.output = output;
        this.skipNull = skipNull;
    }

    /**
     * The flag is set before the delegate runs, so an encode that fails still uses up the context
     * until reset.
     */
    private void checkNotEncoded(){
        if(encoded){
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        encoded = true;
    }

    @Override
    public FluentSetter setText(String source) throws IOException {
        this.checkNotEncoded();
        delegate.encodeText(this.output,source,this.skipNull);
        return this;
    }

    @Override
    public FluentSetter setFlag(boolean flag)throws IOException {
        this.checkNotEncoded();
        delegate.encodeFlag(this.output,flag,this.skipNull);
        return this;
    }
}
