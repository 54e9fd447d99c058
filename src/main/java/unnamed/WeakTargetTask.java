/*
 * Holds an EditText or a SwitchCompat only through a weak reference, so the task does not keep the
 * view alive. b and a act on the view according to the kind chosen by whichever constructor was
 * used.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakTargetTask extends d81 {

  public final byte kind;

  public final WeakReference target;

  @Override
  public final void b() {
    byte taskKind = kind;
    Reference reference = target;

    switch (taskKind) {
    case 0: 
      u81.a((EditText) reference.get(), 1);
      break;
    default:

      // get returns null once the switch has been garbage collected, and the task then does
      // nothing.
      SwitchCompat switchCompat = (SwitchCompat) reference.get();
      if (switchCompat == null) {
        return;
      }

      switchCompat.c();
      break;
    }

  }

  @Override
  public void a() {
    // Only kind 1 acts here; a task built around an EditText does nothing in a.
    switch (kind) {
    case 0: 
    default:
      break;
    case 1: 

      SwitchCompat switchCompat = (SwitchCompat) target.get();
      if (switchCompat != null) {
        switchCompat.c();
      }

      break;
    }
  }

  public WeakTargetTask(EditText edittext) {
    kind = 0;
    target = new WeakReference(edittext);

  }

  public WeakTargetTask(SwitchCompat switchcompat) {
    kind = 1;
    target = new WeakReference(switchcompat);
  }
}
