/*
 * WhitelistedHttpBodyKeysProvider whose list is built once by a WhitelistedKeyBuilder given
 * "firstDigits" and "binData" (the latter with a BuilderBlock). The builder's a field is kept, and
 * each a() call returns that same list.
 */
package unnamed;

import io.primer.android.core.logging.WhitelistedHttpBodyKeysProvider;
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder;

import java.util.ArrayList;

public final class PrimerWhitelist
    implements WhitelistedHttpBodyKeysProvider {

  public final ArrayList keys;

  public PrimerWhitelist() {
    WhitelistedKeyBuilder builder = new WhitelistedKeyBuilder();
    builder.b("firstDigits");
    builder.a("binData", new BuilderBlock((byte) 6));
    keys = builder.a;
  }

  @Override
  public final ArrayList a() {
    return this.keys;
  }
}
