package com.dalveren.sz.mediasdk.ui.fragment;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.sdk.modules.UserInfoModuleImpl;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sdk.core.SdkContext;
import com.dalveren.sz.mediacamera.apis.cameraview.component.CameraLogHelper;
import com.dalveren.sz.mediasdk.badge.GuideCardLoader;
import com.dalveren.sz.mediasdk.badge.SSZMediaTemplateCardModel;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.kv.SSZMediaKVStorage;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.permission.helper.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;
import com.dalveren.sz.mediasdk.template.TemplateGuideStore;
import com.dalveren.sz.mediasdk.ui.inter.MediaPageCallback;
import com.dalveren.sz.mediasdk.ui.view.bottombar.BottomBarView;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryMediaStore;
import com.dalveren.sz.mediasdk.ui.view.topbar.TopBarView;
import com.dalveren.sz.mediasdk.util.MediaSdkUtil;
import com.dalveren.sz.mediasdk.util.track.GuideCardClickEvent;
import com.dalveren.sz.mediasdk.util.track.GuideCardClickParams;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseEvent;
import com.dalveren.sz.mediasdk.util.track.GuideCardCloseParams;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackParams;
import com.dalveren.vn.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SSZNewMediaFragment extends BaseMediaFragment implements MediaPageCallback {

    public static IAFz3z perfEntry;
    public BottomBarView bottomBar;
    public TopBarView topBar;
    public View rootView;
    public int albumMode = 1;
    public boolean allowImage = true;
    public AlbumPresenter presenter;
    public SSZMediaTemplateCardModel guideCard = null;

    public List<SSZLocalMedia> mediaList;

    /**
     * This static entry exists so the click listeners, which hold the fragment rather than a live
     * instance, can trigger the same guide-card refresh. A perf hook that handles the call skips
     * the refresh.
     */
    public static void refreshPage(SSZNewMediaFragment fragment) {
        IAFz3z entry = SSZNewMediaFragment.perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{fragment}, null, entry, true, 46,
                new Class[]{SSZNewMediaFragment.class}, Void.TYPE)[0]) {
            return;
        }
        fragment.refreshGuideCardState();
    }

    /**
     * Each method first asks the static perfEntry hook. If the hook handles the call, its result
     * is returned and the body below does not run.
     */
    public final boolean canShowTemplateGuide() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 107, new Class[0], Boolean.TYPE)) {
            return (Boolean) ShPerfC.perf(new Object[0], this, perfEntry, false, 107, new Class[0], Boolean.TYPE);
        }
        // The template guide shows only when exactly one item remains to pick and the album is not
        // in mode 3.
        return getRemainingCount() == 1 && this.albumMode != 3;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (ShPerfA.perf(new Object[]{Byte.valueOf(isLoading ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 123,
                new Class[]{Boolean.TYPE}, Void.TYPE).on) return;
        // Unlike resume and pause, this call does not check for a null presenter.
        this.presenter.setLoading(isLoading);
    }

    @Override
    public void onPageReady() { }

    @Override
    public void resumePresenter() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 63, new Class[0], Void.TYPE).on) return;
        // presenter may not exist yet when the page lifecycle calls in, so resume and pause are
        // no-ops until it is set.
        if (this.presenter != null) {
            this.presenter.resume();
        }
    }

    @Override
    public void pausePresenter() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 60, new Class[0], Void.TYPE).on) return;
        if (this.presenter != null) {
            this.presenter.pause();
        }
    }
    @Override
    public void filterAndRefreshMedia() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 61, new Class[0], Void.TYPE)[0]) {
            return;
        }
        // Checking whether each file exists touches the disk, so the filtering runs on a worker
        // thread. The UI update is posted back to the main thread afterwards.
        runOnWorker(new Runnable() {
            public static IAFz3z perfEntry;

            @Override
            public void run() {
                IAFz3z runEntry = perfEntry;
                if (runEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runEntry, false, 1,
                        new Class[0], Void.TYPE)[0]) return;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Tracing is opened only on the main thread, and each begin is paired with an end
                // on the same condition at the end of run().
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceMonitor.beginTrace("run", "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2",
                            "runnable");
                }
                // keep only media whose file still exists and is known to the gallery
                Iterator iterator = getMediaList(SSZNewMediaFragment.this).iterator();
                while (iterator.hasNext()) {
                    SSZLocalMedia media = (SSZLocalMedia) iterator.next();
                    File file = new File(media.getPath());
                    // Both checks use the path as File normalises it. A stored path with a
                    // trailing separator or doubled slashes can fail the contains check even
                    // though the file exists.
                    if (file.exists() && GalleryMediaStore.getInstance().mediaPaths.contains(file.getPath())) {
                        continue;
                    }
                    iterator.remove();
                }

                SSZNewMediaFragment.this.runOnMainThread(new Runnable() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void run() {
                        IAFz3z runEntry = perfEntry;
                        if (runEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runEntry, false, 1,
                                new Class[0], Void.TYPE)[0]) return;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                        if (onMainThread) {
                            TraceMonitor.beginTrace("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1", "runnable");
                        }
                        // The bottom bar is updated before the media list refresh, so both show
                        // the same filtered selection.
                        bottomBar.updateSelectedMedia(getMediaList(SSZNewMediaFragment.this), getGlobalConfig());
                        SSZNewMediaFragment fragment = SSZNewMediaFragment.this;
                        IAFz3z fragmentEntry = SSZNewMediaFragment.perfEntry;
                        // The list refresh runs unless the static hook for this step handles it.
                        if (fragmentEntry == null || !(Boolean) ShPerfB.perf(new Object[]{fragment}, null,
                                fragmentEntry, true, 25, new Class[]{SSZNewMediaFragment.class}, Void.TYPE)[0]) {
                            fragment.refreshMediaList();
                        }
                        if (onMainThread) {
                            TraceMonitor.endTrace("run",
                                    "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1", "runnable");
                        }
                        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                                "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2$1");
                    }
                });
                if (onMainThread) {
                    TraceMonitor.endTrace("run", "com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2",
                            "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/sz/mediasdk/ui/fragment/SSZNewMediaFragment$2");
            }
        });
    }

    @Override
    public String getPageName() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 75, new Class[0], String.class);
        if (model.on) {
            return (String) model.result;
        }
        // Mode 2 reports a fixed page name. Every other mode uses the base class name.
        return this.albumMode == 2 ? "SSZMediaTemplateOneClipAlbumActivity" : super.getPageName();
    }

    /**
     * onMediaChecked passes whether the item was selected before the change. onFinished says
     * whether to open the preview before publishing.
     */
    public interface MediaCallback {
        void onMediaChecked(SSZLocalMedia media, boolean beforeSelected);
        void onFinished(boolean openPreviewAheadOfPublish);
    }

    public static class TemplateCardListener implements GuideCardLoader.Listener {
        public static IAFz3z perfEntry;
        public final WeakReference<SSZNewMediaFragment> fragmentRef;

        /**
         * Only a weak reference is kept, so the fragment can be collected while a card load is
         * pending.
         */
        public TemplateCardListener(SSZNewMediaFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public void showGuideCard(SSZMediaTemplateCardModel model) {
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{model}, this, perfEntry, false, 5,
                    new Class[]{SSZMediaTemplateCardModel.class}, Void.TYPE)) {
                ShPerfC.perf(new Object[]{model}, this, perfEntry, false, 5,
                        new Class[]{SSZMediaTemplateCardModel.class}, Void.TYPE);
                return;
            }
            // The listener holds the fragment weakly so a slow card load cannot keep a closed page
            // in memory. If the fragment has been collected, or its activity is finishing or its
            // view is gone, the card is dropped without any side effects.
            SSZNewMediaFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            Activity activity = fragment.getActivity();
            final View rootView = fragment.getView();
            if (activity == null || activity.isFinishing() || rootView == null) {
                return;
            }
            // userId is captured by the click listeners below. Closing or acting on the card
            // writes state for the user who was signed in when the card was shown.
            long userId = ((UserInfoModuleImpl) SdkContext.userInfoModule).getUserInfo().userId;
            boolean show;

            // When the static perfEntry hook claims this call, its result replaces the stored-id
            // and closed-flag check. The card is then shown or hidden with no storage reads or
            // writes here.
            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{model, Long.valueOf(userId)}, this,
                    perfEntry, false, 2, new Class[]{SSZMediaTemplateCardModel.class, long.class}, Boolean.TYPE)) {
                show = (Boolean) ShPerfC.perf(new Object[]{model, Long.valueOf(userId)}, this, perfEntry, false, 2,
                        new Class[]{SSZMediaTemplateCardModel.class, long.class}, Boolean.TYPE);
            } else {
                // The null check keeps the equals comparison below from throwing, and it keeps the
                // value written to storage non-null.
                String newCardId = (model.getCardId() == null ? "" : model.getCardId());
                TemplateGuideStore guideStore = TemplateGuideStore.INSTANCE;
                String guideCardIdKey;
                if (ShPerfC.checkNotNull(TemplateGuideStore.perfEntry) && ShPerfC.on(
                        new Object[]{Long.valueOf(userId)}, guideStore, TemplateGuideStore.perfEntry, false, 5,
                        new Class[]{long.class}, String.class)) {
                    guideCardIdKey = (String) ShPerfC.perf(new Object[]{Long.valueOf(userId)}, guideStore,
                            TemplateGuideStore.perfEntry, false, 5, new Class[]{long.class}, String.class);
                } else {
                    guideCardIdKey = androidx.profileinstaller.e.a("key_card_id_", userId);
                }

                SSZMediaKVStorage kvStorage = SSZMediaKVStorage.INSTANCE;
                String lastCardId = kvStorage.getString(guideCardIdKey, "");

                MediaLog.i("TemplateGuide", "cardInfo: newCardId = " + newCardId + " lastCardId = " + lastCardId);
                // A card id that differs from the stored one counts as a new card. The new id is
                // saved and the closed flag is cleared, so a card the user closed earlier shows
                // again once a different card arrives. A null card id is treated as an empty
                // string, so it matches a stored value of "" and the user's closed flag decides.
                if (!newCardId.equals(lastCardId)) {
                    MediaLog.i("TemplateGuide", "is a new template card");
                    kvStorage.putString(guideCardIdKey, newCardId);
                    kvStorage.putBoolean(guideStore.closedKey(userId), false);
                    show = true;
                } else {
                    // The id matches the stored one, so the card shows only if this user has not
                    // closed it. The flag defaults to false, so a missing entry means the card
                    // shows.
                    boolean isGuideCardClosedByUser = kvStorage.getBoolean(guideStore.closedKey(userId), false);
                    CameraLogHelper.logWithBoolean("not a new template card, isGuideCardClosedByUser = ",
                            isGuideCardClosedByUser, "TemplateGuide");
                    show = !isGuideCardClosedByUser;
                }
            }


            if (!show) {
                return;
            }

            // The stub is inflated on every call that gets this far. ViewStub can only be inflated
            // once; a second call finds no stub under this id and fails. This path therefore
            // assumes one successful showGuideCard per fragment view.
            fragment.rootView = ((ViewStub) rootView.findViewById(R.id.vs_template_guide_card)).inflate();
            // Making the card root clickable stops taps on empty parts of the card from reaching
            // the views beneath it.
            fragment.rootView.setClickable(true);

            final ImageView ivIcon = fragment.rootView.findViewById(R.id.iv_guide_card_icon);
            final ImageView ivClose = fragment.rootView.findViewById(R.id.iv_guide_card_close);
            final TextView tvTitle = fragment.rootView.findViewById(R.id.tv_guide_card_title);
            final TextView tvSlogan = fragment.rootView.findViewById(R.id.tv_guide_card_slogan);
            final TextView tvConfirm = fragment.rootView.findViewById(R.id.tv_guide_card_confirm);
            tvConfirm.setText(ResourceHelper.getString(R.string.media_sdk_btn_try_it));

            SSZMediaImageLoader.with(activity).load(model.getCardCoverUrl())
                    .placeholder(R.drawable.media_sdk_ic_placeholder_template_guide_card)
                    .error(R.drawable.media_sdk_ic_placeholder_template_guide_card)
                    .into(ivIcon);
            tvTitle.setText(model.getCardTitle());
            tvSlogan.setText(model.getCardSlogan());

            ivClose.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    // Closing the card turns allowImage off before the refresh, so the page
                    // redraws without the card. The persisted closed flag then keeps the same card
                    // id hidden on later loads.
                    fragment.allowImage = false;
                    refreshPage(fragment);
                    SSZMediaKVStorage.INSTANCE.putBoolean(TemplateGuideStore.INSTANCE.closedKey(userId), true);

                    SSZMediaGlobalConfig config = fragment.getGlobalConfig();
                    if (config != null) {
                        String jobId = config.getJobId();
                        TrackHelper trackHelper = TrackHelper.getInstance();
                        int businessId = MediaSdkUtil.getBusinessId(jobId);
                        String fromSource = TrackParams.getFromSource(jobId, fragment.fromSource);
                        String templateId = model.getTemplateId();
                        String cardId = model.getCardId();
                        Objects.requireNonNull(trackHelper);
                        // The close event is reported only when the TrackHelper hook does not
                        // handle it, so each close is sent once.
                        if (TrackHelper.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{
                                Integer.valueOf(businessId), "video_library_page", fromSource, jobId, templateId,
                                cardId}, trackHelper, TrackHelper.perfEntry, false, 142,
                                new Class[]{int.class, String.class, String.class, String.class, String.class,
                                        String.class}, Void.TYPE)[0]) {
                            trackHelper.report(new GuideCardCloseEvent(trackHelper),
                                    new GuideCardCloseParams(trackHelper, businessId, "video_library_page",
                                            fromSource, jobId, templateId, cardId));
                        }
                    }
                }
            });

            ivIcon.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    onGuideCardAction(TemplateCardListener.this, fragment, userId, model, "thumbnail");
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                public static IAFz3z perfEntry;

                @Override
                public void onClick(View v) {
                    IAFz3z clickEntry = perfEntry;
                    if (clickEntry != null && (Boolean) ShPerfB.perf(new Object[]{v}, this, clickEntry, false, 1,
                            new Class[]{View.class}, Void.TYPE)[0]) return;
                    onGuideCardAction(TemplateCardListener.this, fragment, userId, model, "try_it");
                }
            });

            // allowImage and guideCard must be set before the refresh or tracking below, because
            // refreshGuideCardState and the page tracking read them.
            fragment.allowImage = true;
            fragment.guideCard = model;
            boolean mediaListEmpty;
            AFz2aModel emptyModel = ShPerfA.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true,
                    48, new Class[]{SSZNewMediaFragment.class}, Boolean.TYPE);
            if (emptyModel.on) {
                mediaListEmpty = (Boolean) emptyModel.result;
            } else if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[0], fragment,
                    SSZNewMediaFragment.perfEntry, false, 143, new Class[0], Boolean.TYPE)) {
                mediaListEmpty = (Boolean) ShPerfC.perf(new Object[0], fragment, SSZNewMediaFragment.perfEntry, false,
                        143, new Class[0], Boolean.TYPE);
            } else {
                // A null list counts as empty, the same as a list with no items.
                mediaListEmpty = fragment.mediaList == null || fragment.mediaList.isEmpty();
            }
            // With no media yet and gallery permission granted (or no context to check), the
            // page-view tracking runs instead of a refresh. Otherwise the guide card state is
            // refreshed straight away.
            if (mediaListEmpty
                    && (fragment.getContext() == null || PermissionHelper.INSTANCE.hasPermission(fragment.getContext()))
            ) {
                if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[]{fragment}, null,
                        SSZNewMediaFragment.perfEntry, true, 50, new Class[]{SSZNewMediaFragment.class}, Void.TYPE)) {
                    ShPerfC.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true, 50,
                            new Class[]{SSZNewMediaFragment.class}, Void.TYPE);
                } else {
                    fragment.trackVideoLibraryPage2();
                }
            } else {
                refreshPage(fragment);
            }
        }

        /**
         * Card events are ignored by this listener.
         */
        @Override
        public void onCardEvent(int modelType, String cardId) {}


        /**
         * This is shared by the thumbnail and "try it" buttons, and differs only in the button
         * name sent to tracking.
         */
        public static void onGuideCardAction(TemplateCardListener listener, SSZNewMediaFragment fragment, long userId,
                SSZMediaTemplateCardModel model, String buttonName) {
            if (TemplateCardListener.perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{listener, fragment,
                    Long.valueOf(userId), model, buttonName}, null, TemplateCardListener.perfEntry, true, 1,
                    new Class[]{TemplateCardListener.class, SSZNewMediaFragment.class, long.class,
                            SSZMediaTemplateCardModel.class, String.class}, Void.TYPE)[0]) return;
            Objects.requireNonNull(listener);
            if (ShPerfA.perf(new Object[]{fragment, Long.valueOf(userId), model, buttonName}, listener,
                    TemplateCardListener.perfEntry, false, 3,
                    new Class[]{SSZNewMediaFragment.class, long.class, SSZMediaTemplateCardModel.class,
                            String.class}, Void.TYPE).on) return;
            // Either card action hides the card first and marks it closed for this user in
            // TemplateGuideStore's in-memory map. This is separate from the persisted closed flag
            // written by the close button.
            fragment.allowImage = false;
            refreshPage(fragment);

            TemplateGuideStore guideStore = TemplateGuideStore.INSTANCE;
            if (TemplateGuideStore.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Long.valueOf(userId),
                    Byte.valueOf((byte) 1)}, guideStore, TemplateGuideStore.perfEntry, false, 13,
                    new Class[]{long.class, boolean.class}, Void.TYPE)[0]) {
                TemplateGuideStore.closedCards.put(userId, Boolean.TRUE);
            }

            // The chosen card is parked in a static field before the album closes. The page opened
            // next picks it up from there, because this fragment is about to go away.
            TemplateGuideStore.pendingCard = model;
            if (!ShPerfA.perf(new Object[]{fragment}, null, SSZNewMediaFragment.perfEntry, true, 51,
                    new Class[]{SSZNewMediaFragment.class}, Void.TYPE).on) {
                if (ShPerfC.checkNotNull(SSZNewMediaFragment.perfEntry) && ShPerfC.on(new Object[0], fragment,
                        SSZNewMediaFragment.perfEntry, false, 134, new Class[0], Void.TYPE)) {
                    ShPerfC.perf(new Object[0], fragment, SSZNewMediaFragment.perfEntry, false, 134, new Class[0],
                            Void.TYPE);
                } else {
                    // The arguments passed are true then false; their meaning is defined by
                    // closeAlbum.
                    fragment.closeAlbum(true, false);
                }
            }

            SSZMediaGlobalConfig config = fragment.getGlobalConfig();
            // Tracking is skipped when there is no global config, because the job id, business id
            // and source all come from it. buttonName is "thumbnail" or "try_it", depending on
            // which view was tapped.
            if (config != null) {
                String jobId = config.getJobId();
                TrackHelper trackHelper = TrackHelper.getInstance();
                int businessId = MediaSdkUtil.getBusinessId(jobId);
                String fromSource = TrackParams.getFromSource(jobId, fragment.fromSource);
                String templateId = model.getTemplateId();
                String cardId = model.getCardId();
                Objects.requireNonNull(trackHelper);
                if (!ShPerfA.perf(new Object[]{Integer.valueOf(businessId), "video_library_page", fromSource, jobId,
                        templateId, buttonName, cardId}, trackHelper, TrackHelper.perfEntry, false, 141,
                        new Class[]{int.class, String.class, String.class, String.class, String.class, String.class,
                                String.class}, Void.TYPE).on) {
                    trackHelper.report(new GuideCardClickEvent(trackHelper),
                            new GuideCardClickParams(trackHelper, businessId, "video_library_page", fromSource, jobId,
                                    templateId, buttonName, cardId));
                }
            }
        }
    }

}
