/*
 * Joins byte chunks received through a into one WebSocketMessage built by b, or serves as an
 * int[10] slot table tracked by a bitmask (kind 2) or a 256-entry LinearRow stack. The size field
 * changes meaning with the use: total bytes, set-index bitmask, or element count. Because b casts
 * the buffer to a list, a must have run first.
 */
package solver;

import com.google.firebase.database.tubesock.WebSocketMessage;

import java.util.ArrayList;

// The buffer holds byte chunks while assembling a message, or a fixed-size array for the other uses.
public final class MessageAssembler implements com.google.firebase.database.tubesock.a_2
{
    public int size;
    public Object buffer;

    public MessageAssembler(int kind)
    {
        switch (kind)
        {
            case 2:
                buffer = new int[10];
                return;

            default:
                buffer = new Object[256];
                return;
        }
    }

    @Override
    public boolean a(byte[] bytes)
    {
        // The first chunk replaces any array or null buffer with a list and resets size,
        // discarding what was there.
        if (!(buffer instanceof ArrayList))
        {
            buffer = new ArrayList();
            this.size = 0;
        }
        ((ArrayList) buffer).add(bytes);
        this.size += bytes.length;
        return true;
    }

    @Override
    public WebSocketMessage b()
    {
        // Chunks of 3 and 2 bytes give a 5-byte array, copied at offsets 0 and 3 in arrival order.
        byte[] bytes = new byte[this.size];
        int bytePos = 0;
        for (int i = 0; i < ((ArrayList) buffer).size(); i++)
        {
            byte[] nextByteArray = (byte[]) ((ArrayList) buffer).get(i);
            System.arraycopy(nextByteArray, 0, bytes, bytePos, nextByteArray.length);
            bytePos += nextByteArray.length;
        }
        return new WebSocketMessage(bytes);
    }

    public boolean hasBit(int bit)
    {
        return ((1 << bit) & this.size) != 0;
    }

    public void push(LinearRow row)
    {
        // Once 256 rows are held, further rows are dropped silently.
        if (this.size < ((Object[]) this.buffer).length)
        {
            ((Object[]) this.buffer)[this.size] = row;
            this.size = this.size + 1;
        }
    }

    public void set(int index, int value)
    {
        if (index >= ((int[]) this.buffer).length)
        {
            return;
        }
        // Index 2 sets bit 2 (size |= 4), which hasBit(2) then reports; indexes at or past 10 are
        // ignored.
        this.size |= (1 << index);
        ((int[]) this.buffer)[index] = value;
    }

    public MessageAssembler()
    {
    }
}
