/*
 * Gson adapter that stores byte arrays in JSON as Base64 strings. serialize passes the array to
 * encode, which emits a string primitive, and deserialize decodes the element's string back into
 * bytes.
 */
package app.core;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ByteArrayJsonAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return Base64.decode(json.getAsString(), Base64.DEFAULT);
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        return encode(src, typeOfSrc, context);
    }

    public JsonElement encode(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
        // Base64.DEFAULT wraps long output with line breaks, and the decoder above accepts them.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.DEFAULT));
    }
}
