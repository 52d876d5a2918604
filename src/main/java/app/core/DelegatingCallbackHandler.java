package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.ClipData;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Predicate;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.adapter.PictureWeChatPreviewGalleryAdapter;
import com.qc.common.ui.activity.AdActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;

public final class DelegatingCallbackHandler implements CallbackToFutureAdapter.Resolver, Predicate, TrackSelectionUtil.AdaptiveTrackSelectionFactory, ActionCallback, /* pictureselector rc10 has no PictureWeChatPreviewGalleryAdapter.a_2: PictureWeChatPreviewGalleryAdapter.a_2, */ ResultCallback, QMUIDialogAction.ActionListener, EventListener.Factory {
    public final Object target;

    public DelegatingCallbackHandler(Object obj) {
        this.target = obj;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // camera-core 1.5.3: Futures.a is the R8 name of a private Futures lambda (nonCancellationPropagating's or
        // transformAsyncOnCompletion's), not shown which; no public member does this.
        return null; // Futures.a((ListenableFuture) this.target, completer);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // okhttp's factory lambda (minified a) hands every call the same listener.
        return (EventListener) this.target;
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        // The factory's lambda (minified a) keeps the random source private; createTrackSelections runs it for an
        // adaptive definition.
        return ((RandomTrackSelection.Factory) this.target).createTrackSelections(
                new ExoTrackSelection.Definition[] {definition}, null, null, null)[0];
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        return ((java.util.function.Predicate) this.target).test((ClipData.Item) obj);
    }

    @Override
    public final void a() {
        // pictureselector rc10 keeps the adapter's back-press callback private (b); no public member does this.
        // PictureSimpleFragmentAdapter.a_2 listener = ((PictureSimpleFragmentAdapter) this.target).b;
        // if (listener != null) {
        //     ((PicturePreviewActivity) listener).onBackPressed();
        // }
    }

    @Override
    public final void b(List list, boolean z) {
        PictureSelectorActivity pictureSelectorActivity = (PictureSelectorActivity) this.target;
        // pictureselector rc10 keeps the activity's grid adapter, list view, paging flag and loading dialog protected
        // or has none (U, j, F, D, s()); no public member does this.
        // int i = PictureSelectorActivity.U;
        // pictureSelectorActivity.j = z;
        if (pictureSelectorActivity.isFinishing()) {
            return;
        }
        // if (list.size() == 0) {
        //     PictureImageGridAdapter pictureImageGridAdapter = pictureSelectorActivity.F;
        //     if (pictureImageGridAdapter.f() > 0) {
        //         pictureImageGridAdapter.d_3.clear();
        //     }
        // }
        // pictureSelectorActivity.F.a(list);
        // pictureSelectorActivity.D.onScrolled(0, 0);
        // pictureSelectorActivity.D.smoothScrollToPosition(0);
        // pictureSelectorActivity.s();
    }

    @Override // com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        AdActivity adActivity = (AdActivity) this.target;
        // AdActivity declares no TAG (Activity's own is private); the read had no use.
        // String str = AdActivity.TAG;
        Objects.requireNonNull(adActivity);
        qMUIDialog.dismiss();
        LegacyAppMigrator.checkMigration(adActivity, new AdActivityTask(adActivity, 0), null);
    }
}
