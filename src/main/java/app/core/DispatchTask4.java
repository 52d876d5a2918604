/*
 * Runnable that carries four untyped arguments and an int type that selects what to do with them.
 * Types 0 and 1 run no code. Every other type treats the arguments as a person fragment and three
 * strings and checks the remote file length of the URL. A failed check deletes the local APK,
 * hides the loading dialog and shows a toast; otherwise a download task is scheduled on the
 * Android main thread.
 */
package app.core;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import com.qc.common.en.data.Data;
import com.qc.common.ui.fragment.PersonFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Objects;

import the.one.base.util.ToastUtil;

public final class DispatchTask4 implements Runnable {
    public final int type;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * For the default type the expected order is fragment, URL, info string and extra string.
     */
    public DispatchTask4(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // media3 1.8.0 keeps this EventDispatcher load-event step private; no public member does this.
                // MediaSourceEventListener.EventDispatcher.c((MediaSourceEventListener.EventDispatcher) this.first,
                //         (MediaSourceEventListener) this.second, (LoadEventInfo) this.third, (MediaLoadData) this.fourth);
                break;
            case 1:
                // media3 1.8.0 keeps this EventDispatcher load-event step private; no public member does this.
                // MediaSourceEventListener.EventDispatcher.f((MediaSourceEventListener.EventDispatcher) this.first,
                //         (MediaSourceEventListener) this.second, (LoadEventInfo) this.third, (MediaLoadData) this.fourth);
                break;
            default:
                PersonFragment personFragment = (PersonFragment) this.first;
                String url = (String) this.second;
                String info = (String) this.third;
                String extra = (String) this.fourth;
                // Throws NullPointerException when the fragment argument is null, before any
                // network work.
                Objects.requireNonNull(personFragment);
                long length = EntityHelper.remoteFileLength(url);
                // A length of -1 is the failure case: MyComic.apk under the app path is deleted,
                // the loading dialog is hidden and an empty toast is shown.
                if (length == -1L) {
                    FileUtil.deleteFile(new File(Data.getAppPath(), "MyComic.apk"));
                    personFragment.hideLoadingDialog();
                    ToastUtil.show("");
                    break;
                } else {
                    // The task receives info before url, the reverse of the field order, followed
                    // by extra and the measured length.
                    AndroidSchedulers.mainThread().scheduleDirect(new UpdateDownloadTask(personFragment, info, url, extra, length));
                    break;
                }
        }
    }
}
