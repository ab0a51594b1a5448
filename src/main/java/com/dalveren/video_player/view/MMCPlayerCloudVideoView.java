package com.dalveren.video_player.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.google.android.play.core.assetpacks.a1;
import com.velviria.player.IMMCAVPlayerView;
import com.velviria.player.MMCAVPlayerSimpleSurfaceView;
import com.velviria.player.MMCAVPlayerSurfaceView;
import com.velviria.player.MMCAVPlayerTextureView;
import com.velviria.player.MMCMediaPlayer;
import com.velviria.player.analyze.MMCAnalysisListener;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.video_player.PlayerStyleable;
import com.dalveren.video_player.mmcplayer.PlayerWrapper;
import com.dalveren.video_player.utils.ViewUtils;
import com.dalveren.video_player.utils.ViewUtils.ViewEvent;

public class MMCPlayerCloudVideoView extends FrameLayout {
    public static IAFz3z perfEntry;
    public MMCAnalysisListener analysisListener;
    public MMCMediaPlayer mediaPlayer;
    public int renderMode = 0;
    public PlayerWrapper player;
    public View playerView;
    public int surfaceType;

    public interface DetachListener {
        IAFz3z perfEntry = null;
    }

    public MMCPlayerCloudVideoView(Context context, AttributeSet attrs) {
        // Surface type 2, a TextureView-based render view, is the default when no attribute
        // overrides it.
        this(context, attrs, 2);
    }

    /**
     * The third argument is kept as the surface type rather than handed to the superclass as a
     * style attribute, which always receives 0.
     */
    public MMCPlayerCloudVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        this.surfaceType = defStyleAttr;
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, PlayerStyleable.attrs, 0, 0);
            try {
                // Attribute index 0 of PlayerStyleable.attrs overrides the surface type; if
                // reading it throws, the constructor value stays.
                this.surfaceType = a.getInt(0, this.surfaceType);
            } catch (Exception unused) {
            } finally {
                // Recycled in finally so the TypedArray is returned even when reading fails.
                a.recycle();
            }
        }
    }

    public void setPlayer(PlayerWrapper player) {
        // When the perf hook reports that it handled the call, the whole body is skipped; the same
        // guard pattern opens every method below.
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{player}, this, perfEntry, false, 173197, new Class[]{PlayerWrapper.class}, Void.TYPE)[0])) {
            // A null wrapper only tears down when one was set before, so clearing twice does
            // nothing.
            if (player == null) {
                if (this.player != null) {
                    setInnerPlayer((MMCMediaPlayer) null);
                }
            } else {
                setInnerPlayer(player.mediaPlayer);
            }
            // Assigned after setInnerPlayer so the inner call still sees the previous wrapper in
            // this.player when deciding what to release.
            this.player = player;
        }
    }

    /**
     * Same as setPlayer, but the previous wrapper's player is released whenever its core player is
     * not reused, not only when clearing.
     */
    public void setPlayerForLive(PlayerWrapper player) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{player}, this, perfEntry, false, 173198, new Class[]{PlayerWrapper.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{player}, this, perfEntry, false, 173198, new Class[]{PlayerWrapper.class}, Void.TYPE);
            return;
        }
        if (player == null) {
            if (this.player != null) {
                setInnerPlayerForLive((MMCMediaPlayer) null);
            }
        } else {
            setInnerPlayerForLive(player.mediaPlayer);
        }
        this.player = player;
    }

    public void setAnalysisListener(MMCAnalysisListener listener) {
        this.analysisListener = listener;
    }

    public void setRenderMode(int renderMode2) {
        if (!ShPerfA.perf(new Object[]{new Integer(renderMode2)}, this, perfEntry, false, 173205, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            hashCode();
            // Stored so that a render view created later gets the same mode.
            this.renderMode = renderMode2;
            View view = this.playerView;
            if (view != null) {
                ((IMMCAVPlayerView) view).setRenderMode(renderMode2);
            }
        }
    }

    public void setRenderRotation(int rotate) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{new Integer(rotate)}, this, perfEntry, false, 173206, new Class[]{Integer.TYPE}, Void.TYPE)[0])) {
            View view = this.playerView;
            if (view != null) {
                ((IMMCAVPlayerView) view).setRenderRotation(rotate);
            }
        }
    }

    public void setVideoRotation(int rotate) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Integer(rotate)}, this, perfEntry, false, 173207, new Class[]{Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Integer(rotate)}, this, perfEntry, false, 173207, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        View view = this.playerView;
        if (view != null) {
            ((IMMCAVPlayerView) view).setVideoRotation(rotate);
        }
    }

    /**
     * Accepts a listener but keeps nothing, so no detach callback is ever delivered.
     */
    public void setDetachListener(DetachListener listener) {
    }

    public final void dispatchViewEvent(ViewEvent event) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{event}, this, perfEntry, false, 173218, new Class[]{ViewEvent.class}, Void.TYPE)[0])) {
            View view = this.playerView;
            if (view != null) {
                ViewUtils.applyEvent(((IMMCAVPlayerView) view).getView(), event);
            }
        }
    }

    /**
     * Swaps the media player shown by this view; passing the current player again only makes sure
     * a render view exists and is bound.
     */
    private void setInnerPlayer(MMCMediaPlayer mmcMediaPlayer) {
        if (!ShPerfA.perf(new Object[]{mmcMediaPlayer}, this, perfEntry, false, 173202, new Class[]{MMCMediaPlayer.class}, Void.TYPE).on) {
            a1.i(Looper.myLooper() == Looper.getMainLooper());
            MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
            if (mMCMediaPlayer == mmcMediaPlayer) {
                if (mMCMediaPlayer != null) {
                    createPlayerView();
                    ((IMMCAVPlayerView) this.playerView).setPlayer(mmcMediaPlayer);
                    ((IMMCAVPlayerView) this.playerView).setRenderMode(this.renderMode);
                    return;
                }
                return;
            }
            // A reused core player is shared elsewhere, so neither it nor the wrapper's player is
            // released here.
            if (mMCMediaPlayer != null) {
                boolean reusedCoreplayer = mMCMediaPlayer.isReusedCoreplayer();
                if (!reusedCoreplayer) {
                    this.mediaPlayer.release();
                }
                // The wrapper is released and the render view dropped only when clearing;
                // switching to another player keeps the view for reuse.
                if (mmcMediaPlayer == null) {
                    PlayerWrapper playerWrapper = this.player;
                    if (!(playerWrapper == null || reusedCoreplayer)) {
                        playerWrapper.releasePlayer();
                    }
                    View view = this.playerView;
                    if (view != null) {
                        removeView(((IMMCAVPlayerView) view).getView());
                        ((IMMCAVPlayerView) this.playerView).release();
                        this.playerView = null;
                    }
                }
            }
            // Must be set before createPlayerView so the new view is bound to the new player.
            this.mediaPlayer = mmcMediaPlayer;
            hashCode();
            if (this.mediaPlayer != null) {
                createPlayerView();
                ((IMMCAVPlayerView) this.playerView).setPlayer(mmcMediaPlayer);
                ((IMMCAVPlayerView) this.playerView).setRenderMode(this.renderMode);
            }
        }
    }

    private void setInnerPlayerForLive(MMCMediaPlayer mmcMediaPlayer) {
        if (!ShPerfA.perf(new Object[]{mmcMediaPlayer}, this, perfEntry, false, 173199, new Class[]{MMCMediaPlayer.class}, Void.TYPE).on) {
            boolean z = true;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                z = false;
            }
            a1.i(z);
            MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
            if (mMCMediaPlayer == mmcMediaPlayer) {
                if (mMCMediaPlayer != null) {
                    createPlayerView();
                    ((IMMCAVPlayerView) this.playerView).setPlayer(mmcMediaPlayer);
                    ((IMMCAVPlayerView) this.playerView).setRenderMode(this.renderMode);
                    return;
                }
                return;
            }
            // Unlike setInnerPlayer, the wrapper's player is released on any switch away from a
            // non-reused core player.
            if (mMCMediaPlayer != null) {
                if (!mMCMediaPlayer.isReusedCoreplayer()) {
                    this.mediaPlayer.release();
                    PlayerWrapper playerWrapper = this.player;
                    if (playerWrapper != null) {
                        playerWrapper.releasePlayer();
                    }
                }
                if (mmcMediaPlayer == null) {
                    View view = this.playerView;
                    if (view != null) {
                        removeView(((IMMCAVPlayerView) view).getView());
                        ((IMMCAVPlayerView) this.playerView).release();
                        this.playerView = null;
                    }
                }
            }
            this.mediaPlayer = mmcMediaPlayer;
            hashCode();
            if (this.mediaPlayer != null) {
                createPlayerView();
                ((IMMCAVPlayerView) this.playerView).setPlayer(mmcMediaPlayer);
                ((IMMCAVPlayerView) this.playerView).setRenderMode(this.renderMode);
            }
        }
    }

    // Creates or replaces the render view for the configured surface type;
    // type 4 re-measures and re-lays it out with the previous view's bounds.
    public final void createPlayerView() {
        int width;
        int bottom;
        int height;
        int width2;
        int height2;
        if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 173196, new Class[0], Void.TYPE).on) {
            hashCode();
            int l = 0;
            int t = 0;
            int r = getWidth();
            int b = getHeight();
            View view = this.playerView;
            if (view != null) {
                l = view.getLeft();
                r = this.playerView.getRight();
                int t2 = this.playerView.getTop();
                b = this.playerView.getBottom();
                width2 = this.playerView.getWidth();
                height2 = this.playerView.getHeight();
                t = t2;
            } else {
                height2 = b;
                width2 = r;
            }
            // After these swaps: width and bottom are the old view's width and height, height is
            // its left, l its top, b its right and r its bottom. With no old view in a 1080x1920
            // parent, the new view is measured at exactly 1080x1920 and laid out at (0, 0, 1080,
            // 1920).
            width = width2;
            int height3 = l;
            bottom = height2;
            l = t;
            height = height3;
            int i = b;
            b = r;
            r = i;
            // Only surface types 1 to 4 create a view.
            if (this.surfaceType == 2) {
                // Type 2 always replaces the existing view with a fresh TextureView.
                if (this.playerView != null) {
                    removeView(((IMMCAVPlayerView) this.playerView).getView());
                }
                MMCAVPlayerTextureView textureView = new MMCAVPlayerTextureView(getContext());
                this.playerView = textureView;
                if (this.analysisListener != null) {
                    textureView.setAnalysisListener(this.analysisListener);
                }
                LayoutParams params = new LayoutParams(-1, -1);
                addView(((IMMCAVPlayerView) this.playerView).getView(), 0, params);
                ((IMMCAVPlayerView) this.playerView).getView().setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            } else if (this.surfaceType == 1) {
                // Type 1 keeps an existing SurfaceView and creates one only on first use.
                if (this.playerView == null) {
                    MMCAVPlayerSurfaceView surfaceView = new MMCAVPlayerSurfaceView(getContext());
                    this.playerView = surfaceView;
                    if (this.analysisListener != null) {
                        surfaceView.setAnalysisListener(this.analysisListener);
                    }
                    LayoutParams params2 = new LayoutParams(-1, -1);
                    addView(((IMMCAVPlayerView) this.playerView).getView(), 0, params2);
                    ((IMMCAVPlayerView) this.playerView).getView().setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                }
            } else if (this.surfaceType == 3) {
                if (this.playerView != null) {
                    removeView(((IMMCAVPlayerView) this.playerView).getView());
                    this.playerView = null;
                }
                if (this.playerView == null) {
                    this.playerView = new MMCAVPlayerSimpleSurfaceView(getContext());
                    LayoutParams params3 = new LayoutParams(-1, -1);
                    // Gravity 17 centres the child in this FrameLayout.
                    params3.gravity = 17;
                    addView(((IMMCAVPlayerView) this.playerView).getView(), 0, params3);
                    ((IMMCAVPlayerView) this.playerView).getView().setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                }
            } else if (this.surfaceType == 4) {
                if (this.playerView != null) {
                    removeView(((IMMCAVPlayerView) this.playerView).getView());
                }
                // Type 4 always builds a new view and sizes it immediately with the old bounds, so
                // it shows at the right size before the next layout pass.
                this.playerView = new MMCAVPlayerSimpleSurfaceView(getContext());
                LayoutParams params4 = new LayoutParams(-1, -1);
                params4.gravity = 17;
                addView(((IMMCAVPlayerView) this.playerView).getView(), 0, params4);
                ((IMMCAVPlayerView) this.playerView).getView().setVisibility(VISIBLE);
                setVisibility(VISIBLE);
                View view2 = this.playerView;
                if (view2 != null) {
                    // 1073741824 is MeasureSpec.EXACTLY, forcing the measured size to the saved
                    // width and height.
                    view2.measure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(bottom, 1073741824));
                    this.playerView.layout(height, l, b, r);
                }
            }
        }
    }

    public final void setHidden(boolean flag) {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[]{new Byte(flag ? (byte) 1 : 0)}, this, perfEntry, false, 173212, new Class[]{Boolean.TYPE}, Void.TYPE)[0])) {
            // Only hides, and only when a render view exists; passing false never makes the view
            // visible again.
            if (this.playerView != null && flag) {
                setVisibility(4);
            }
        }
    }

    public final void setVideoSize2(int i, int j) {
        if (!ShPerfA.perf(new Object[]{new Integer(i), new Integer(j)}, this, perfEntry, false, 173211, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).on) {
            View view = this.playerView;
            if (view != null) {
                ((IMMCAVPlayerView) view).setVideoSize(i, j);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (perfEntry == null || !((Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 173215, new Class[0], Void.TYPE)[0])) {
            hashCode();
            super.onDetachedFromWindow();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], this, perfEntry, false, 173216, new Class[0], Void.TYPE)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 173216, new Class[0], Void.TYPE);
            return;
        }
        hashCode();
        super.onAttachedToWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, perfEntry, false, 173219, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, perfEntry, false, 173219, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        hashCode();
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a simple surface view is told the new size, and only when the size actually
        // changed.
        if (w != oldw || h != oldh) {
            View view = this.playerView;
            if (view != null && (view instanceof MMCAVPlayerSimpleSurfaceView)) {
                ((MMCAVPlayerSimpleSurfaceView) view).updateViewSize(w, h);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!ShPerfA.perf(new Object[]{new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, perfEntry, false, 173220, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).on) {
            hashCode();
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (!ShPerfA.perf(new Object[]{new Integer(visibility)}, this, perfEntry, false, 173214, new Class[]{Integer.TYPE}, Void.TYPE).on) {
            // Mirrored onto the render view so both always share the same visibility.
            super.setVisibility(visibility);
            View view = this.playerView;
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}
