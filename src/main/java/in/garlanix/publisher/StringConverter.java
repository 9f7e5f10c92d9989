/*
 * Retrofit converter that reads a whole response body into memory and returns it as a String
 * decoded as UTF-8. In the other direction it sends any object as its String.valueOf text. A
 * failed read becomes a ConversionException.
 */
package in.garlanix.publisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Hands every response body to the callbacks as the raw text, which they parse as JSON.
 */
public class StringConverter implements Converter {

	@Override
	public Object fromBody(TypedInput body, Type type) throws ConversionException {
		try {
			InputStream in = body.in();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// read returns -1 at end of stream and may fill only part of the buffer, so only the n
			// bytes read are copied.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The bytes are always decoded as UTF-8, whatever charset the response declares.
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new ConversionException(e);
		}
	}

	@Override
	public TypedOutput toBody(Object object) {
		// String.valueOf turns null into the text "null".
		return new TypedString(String.valueOf(object));
	}
}
