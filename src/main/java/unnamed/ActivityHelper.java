/*
 * Base for helpers tied to one activity: the constructor stores the given activity in both
 * activity and hostActivity, creates a Handler and a new CallbackRegistry, and keeps all four in
 * final fields for subclasses.
 */
package unnamed;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityHelper extends BaseActivityPresenter {

    public final CallbackRegistry callbacks;
    public final AppCompatActivity activity;
    public final AppCompatActivity hostActivity;
    public final Handler handler;

    public ActivityHelper(AppCompatActivity appCompatActivity) {
        super();
        Handler handler = new Handler();
        this.activity = appCompatActivity;
        this.hostActivity = appCompatActivity;
        this.handler = handler;
        this.callbacks = new CallbackRegistry();
    }
}
