/*
 * Firebase ObjectEncoder that writes a ClientMetricsPayload as four fields: window,
 * logSourceMetrics, globalMetrics and appNamespace. Each field is bound to tag 1 to 4 through
 * MessageBuilder2.withTag. The single INSTANCE and the descriptors are shared statics, and encode
 * writes the fields in tag order.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class MetricsEncoder implements ObjectEncoder {

    public static final MetricsEncoder INSTANCE = new MetricsEncoder();
    public static final FieldDescriptor windowDescriptor = MessageBuilder2.withTag(1, FieldDescriptor.builder("window"));
    public static final FieldDescriptor logSourceMetricsDescriptor = MessageBuilder2.withTag(2, FieldDescriptor.builder("logSourceMetrics"));
    public static final FieldDescriptor globalMetricsDescriptor = MessageBuilder2.withTag(3, FieldDescriptor.builder("globalMetrics"));
    public static final FieldDescriptor appNamespaceDescriptor = MessageBuilder2.withTag(4, FieldDescriptor.builder("appNamespace"));

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        // The casts assume the caller passes a ClientMetricsPayload and an ObjectEncoderContext;
        // any other types fail with ClassCastException.
        ClientMetricsPayload metrics = (ClientMetricsPayload) value;
        ObjectEncoderContext context = (ObjectEncoderContext) encoderContext;
        context.add(windowDescriptor, metrics.window);
        context.add(logSourceMetricsDescriptor, metrics.logSourceMetrics);
        context.add(globalMetricsDescriptor, metrics.globalMetrics);
        context.add(appNamespaceDescriptor, metrics.appNamespace);
    }
}
