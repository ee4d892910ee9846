/*
 * Encodes a LogRequest for the Firebase encoders library by writing its list of requests as the
 * single field logRequest.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder
  implements ObjectEncoder
{
  public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
  public static final FieldDescriptor logRequestDescriptor = FieldDescriptor.of("logRequest");
  
  @Override
  public final void encode(Object value, Object encoderContext) throws IOException
  {
    // The value must be a LogRequest and the context an ObjectEncoderContext; other types fail
    // with ClassCastException.
    ObjectEncoderContext context = (ObjectEncoderContext)encoderContext;
    ArrayList requests = ((LogRequest)value).logRequests;
    context.add(logRequestDescriptor, requests);
  }
}
