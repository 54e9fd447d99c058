/*
 * Contract that takes an AssetManager and a path and returns a Call2.
 */
package unnamed;

import android.content.res.AssetManager;

public interface AssetFontLoader {


   Call2 load(AssetManager assets, String path);

}
