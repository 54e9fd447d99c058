/*
 * Connects a VideoOutputHost to either a TextureView or a SurfaceView holder, updating the host's
 * output surface and size as surfaces appear, resize and go away. For a TextureView, a new Surface
 * is wrapped around the texture and recorded as the host's owned surface. For a holder, its
 * surface becomes the output only while the host's holderSurfaceIsOutput flag is set. Destroying
 * either kind of surface reports a size of 0 by 0.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbackListener implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final VideoOutputHost host;

    public SurfaceCallbackListener(VideoOutputHost host) {
        this.host = host;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A Surface is created here, set as the output, and then stored in ownedSurface, so the
        // host keeps the reference to it.
        Surface surface = new Surface(surfaceTexture);
        VideoOutputHost host = this.host;
        host.setVideoOutput(surface);
        host.ownedSurface = surface;
        host.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        VideoOutputHost host = this.host;
        host.setVideoOutput(null);
        host.onSurfaceSizeChanged(0, 0);
        // Returning true lets the TextureView release the SurfaceTexture itself once the output
        // has been cleared.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.host.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.host.onSurfaceSizeChanged(width, height);
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        VideoOutputHost host = this.host;
        // When the flag is clear, creation does nothing, but size changes and destruction are
        // still reported.
        if (host.holderSurfaceIsOutput) {
            host.setVideoOutput(surfaceHolder.getSurface());
        }
    }

    @Override // android.view.SurfaceHolder.Callback
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        VideoOutputHost host = this.host;
        if (host.holderSurfaceIsOutput) {
            host.setVideoOutput(null);
        }
        host.onSurfaceSizeChanged(0, 0);
    }
}
