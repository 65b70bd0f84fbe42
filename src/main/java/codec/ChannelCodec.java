/*
 * Adds tag 128 to the standard binary codec for PurchasesMessage, whose payload is the encoded
 * list from toList.
 */
package codec;

import channel.ByteOutput;
import channel.TypedValueCodec;
import java.nio.ByteBuffer;
import java.util.List;
import pigeon.PurchasesMessage;

/** Codec of the in-app purchase callback channel: the standard codec plus type 128, PurchasesMessage. */
public final class ChannelCodec extends TypedValueCodec {
    @Override
    public Object readTypedValue(byte type, ByteBuffer buffer) {
        // type is signed, so 128 is matched as (byte) 128. The payload must decode to a list whose
        // first two items build the message.
        if (type == (byte) 128) {
            List<?> fields = (List<?>) readValue(buffer);
            return new PurchasesMessage(fields.get(0), fields.get(1));
        }
        return super.readTypedValue(type, buffer);
    }

    @Override
    public void writeValue(ByteOutput out, Object value) {
        if (value instanceof PurchasesMessage) {
            out.write(128);
            // writeValue is called instead of super, so a PurchasesMessage nested inside the list
            // is also written as tag 128.
            writeValue(out, ((PurchasesMessage) value).toList());
        } else {
            super.writeValue(out, value);
        }
    }
}
