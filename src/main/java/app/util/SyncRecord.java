/*
 * Serializes a record holding a value string, a text string, a compressed flag and an optional
 * payload to and from data streams. write emits a 4-byte big-endian length and bytes for value,
 * the same for text, one flag byte, then payload length and bytes, with 0 for no payload. read
 * walks the same layout, checking each part against the byte count from available() and stopping
 * at the first part that does not fit, so later fields keep their earlier values. name is never
 * written, and reset clears every other field.
 */
package app.util;

import com.sys.launcher.app.BaseApplication;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SyncRecord extends DataSource2{

    private String name = "";
    private String value = "";
    private String text = "";
    private boolean compressed = false;
    private byte[] payload = null;


    public SyncRecord(){
        sourceType = SourceType.SYNC_RECORD;
    }

    @Override
    public void read(DataInputStream dis) throws IOException {
        AppLog2.debug(StringLookup.decode(""), StringLookup.decode(""));

        // Offsets are cumulative byte counts checked against available: a 3-byte value ends at 7,
        // the text length at 11, a 2-byte text at 13, the flag at 14 and the payload length at 18,
        // so the payload must fit in the remaining available - 18 bytes.
        int available = dis.available();
        if (available > 0 && available >= 4) {
            int valueLength = dis.readInt();
            // A negative value length stops the read with all fields unchanged.
            if (valueLength >= 0) {
                int offset = 4 + valueLength;
                if (available >= offset) {
                    if (valueLength > 0) {
                        byte[] buf = new byte[valueLength];
                        dis.read(buf);
                        ByteReader byteReader = new ByteReader(buf);
                        this.value = byteReader.readString(valueLength);
                    } else {
                        offset = 4;
                    }
                    int textOffset = offset + 4;
                    if (available >= textOffset) {
                        int textLength = dis.readInt();
                        if (textLength >= 0) {
                            int textEnd = textOffset + textLength;
                            if (available >= textEnd) {
                                if (textLength > 0) {
                                    byte[] buf = new byte[textLength];
                                    dis.read(buf);
                                    ByteReader byteReader = new ByteReader(buf);
                                    this.text = byteReader.readString(textLength);
                                    textOffset = textEnd;
                                }

                                int flagEnd = textOffset + 1;
                                if (available >= flagEnd) {
                                    this.compressed = dis.readByte() == 0 ? false : true;
                                    int payloadOffset = flagEnd + 4;
                                    if (available >= payloadOffset) {
                                        int payloadLength = dis.readInt();
                                        // A payload length of 0 or less, or one that does not fit,
                                        // leaves payload as it was, which is null after reset.
                                        if (payloadLength > 0 && available >= payloadOffset + payloadLength) {
                                            this.payload = new byte[payloadLength];
                                            dis.read(this.payload);
                                            // When the flag is set the stored payload is the
                                            // output of ResourceLoader2.loadBlock, not the bytes
                                            // read; write sends payload as held.
                                            if (this.compressed) {
                                                this.payload = ResourceLoader2.loadBlock(this.payload, 0, this.payload.length);
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        AppLog2.info (StringLookup.decode(""), new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        if (BaseApplication.getAppContext() == null) {
            AppLog2.warnDefault(StringLookup.decode(""));
        } else {
            // Both strings use the same charset; setValue and setText ignore null, so these fields
            // are never null here.
            byte[] buf = this.value.getBytes(StringLookup.decode(""));
            dos.writeInt(buf.length);
            dos.write(buf);
            byte[] textbuf = this.text.getBytes(StringLookup.decode(""));
            dos.writeInt(textbuf.length);
            dos.write(textbuf);
            if(this.compressed){
                dos.writeByte(1);
            }else {
                dos.writeByte(0);
            }
            // A null payload is written as length 0, which read treats as no payload.
            if(this.payload==null){
                dos.writeInt(0);
            }else{
                dos.writeInt(this.payload.length);
                dos.write(this.payload);
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    @Override
    public void reset() {
        // name is not cleared here.
        this.value = "";
        this.text = "";
        this.compressed = false;
        this.payload = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if(name==null){
            return;

        }
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        if(value==null){
            return;
        }
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        if(text==null){
            return;
        }
        this.text = text;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Unlike the string setters, null is accepted and means no payload.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
