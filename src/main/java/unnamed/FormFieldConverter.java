/*
 * Adds one named value to a request under construction, converting the value with toString. The
 * constructor rejects a null name for every kind. At apply time, kind 0 writes to the writer's
 * FormBody builder, kind 1 goes through writer.addNamedValue and any other kind through
 * writer.appendNamedValue, the last two receiving the encoded flag. A null value, or a toString
 * giving null, adds nothing.
 */
package unnamed;

import java.util.Objects;

import okhttp3.FormBody;

public final class FormFieldConverter extends ValueApplier {
   public final byte kind;
   public final String name;
   public final boolean encoded;
   public FormFieldConverter(byte kind, String name, boolean encoded) {
      this.kind = kind;
      // All three branches run the same check and assignments; kind only matters in apply.
      switch(kind) {
         case 1:
            Objects.requireNonNull(name, "name == null");
            this.name = name;
            this.encoded = encoded;
            return;
         case 2:
            Objects.requireNonNull(name, "name == null");
            this.name = name;
            this.encoded = encoded;
            return;
         default:
            Objects.requireNonNull(name, "name == null");
            this.name = name;
            this.encoded = encoded;
      }
   }

   @Override
   public final void apply(ValueWriter writer, Object value) {
      boolean encoded = this.encoded;
      String name = this.name;
      byte kind = this.kind;
      String text;
      switch(kind) {
         case 0:
            if (value != null) {
               text = value.toString();
               if (text != null) {
                  FormBody.Builder formBuilder = writer.formBuilder;
                  // addEncoded takes name and text as already percent-encoded, while add encodes
                  // them itself.
                  if (encoded) {
                     formBuilder.addEncoded(name, text);
                  } else {
                     formBuilder.add(name, text);
                  }
               }
            }
            break;
         case 1:
            if (value != null) {
               text = value.toString();
               if (text != null) {
                  writer.addNamedValue(name, text, encoded);
               }
            }
            break;
         default:
            if (value != null) {
               text = value.toString();
               if (text != null) {
                  writer.appendNamedValue(name, text, encoded);
               }
            }
      }

   }

}
