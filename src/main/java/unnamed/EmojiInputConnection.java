/*
 * Wraps a TextView's input connection so that surrounding-text deletes go first to
 * LiveCheckService.handleDeleteSurroundingText and reach the wrapped connection only when that
 * call returns false. The constructor also writes two emoji-support extras into the editor info,
 * but only when an EmojiSupport instance exists and reports load state 1.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
   public final TextView textView;

   public EmojiInputConnection(EditorInfo info, InputConnection connection, TextView textView) {
      // Passing false makes the wrapper immutable, so setTarget cannot later swap out the
      // connection given here.
      super(connection, false);
      this.textView = textView;
      if (EmojiSupport.instance != null) {
         EmojiSupport support = EmojiSupport.get();
         if (support.getLoadState() == 1) {
            if (info == null) {
               return;
            }
            // The bundle is created on demand so the puts below never run against a null extras
            // bundle.
            if (info.extras == null) {
               info.extras = new Bundle();
            }
            EmojiSupportImpl impl = support.impl;
            impl.getClass();
            BaseBundle extras = info.extras;
            // Reads the metadata version from the loaded flatbuffer table.
            FlatTable metadata = (EmojiMetadataTable) impl.metadataRepo.metadataList;
            // An offset of 0 means the version field is absent, and 0 is then written as the
            // version. Otherwise the int is read at the offset plus the table's position in the
            // buffer.
            int offset = metadata.offset(4);
            extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                  offset != 0 ? ((ByteBuffer) metadata.buffer).getInt(offset + metadata.position) : 0);
            info.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
         }
      }
   }

   @Override
   public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
      return LiveCheckService.handleDeleteSurroundingText(this, this.textView.getEditableText(), beforeLength, afterLength, false)
            || super.deleteSurroundingText(beforeLength, afterLength);
   }

   @Override
   public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
      // Same routing as the method above, except that true is passed to match this code-point
      // variant of the call.
      return LiveCheckService.handleDeleteSurroundingText(this, this.textView.getEditableText(), beforeLength, afterLength, true)
            || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
   }
}
