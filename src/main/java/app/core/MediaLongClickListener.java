/*
 * Long-press handler for a preview page. When the preview activity's a_5.o0 is true, it either
 * asks for write-storage permission or records the pressed media's path and MIME type on that
 * activity and calls its Q.
 */
package app.core;

import com.luck.picture.lib.config.PictureMimeType;

import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

public final class MediaLongClickListener implements View.OnLongClickListener {
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;
    public final String path;
    public final LocalMedia media;

    public MediaLongClickListener(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter, String path, LocalMedia localMedia) {
        this.adapter = simpleFragmentAdapter;
        this.path = path;
        this.media = localMedia;
    }

    @Override
    public final boolean onLongClick(View view) {
        PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter = this.adapter;
        String path = this.path;
        LocalMedia localMedia = this.media;
        PictureBaseActivity pictureBaseActivity = simpleFragmentAdapter.this$0;
        if (pictureBaseActivity.a_5.o0) {
            if (ApiClient.checkPermission(pictureBaseActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                simpleFragmentAdapter.this$0.u = path;
                String mimeType;
                // Content URIs take their type from PictureMimeType.getMimeType on localMedia.b;
                // other paths use localMedia.b() instead.
                if (PictureMimeType.isContent(path)) {
                    mimeType = PictureMimeType.getMimeType(localMedia.b);
                } else {
                    mimeType = localMedia.b();
                }
                // Any type starting with image/jpg becomes image/jpeg; an empty or null type is
                // kept as it is.
                simpleFragmentAdapter.this$0.v = (TextUtils.isEmpty(mimeType) ? false : mimeType.startsWith("image/jpg")) ? "image/jpeg" : mimeType;
                simpleFragmentAdapter.this$0.Q();
            } else {
                // Request code 1 comes back to the activity's permission result callback; nothing
                // is recorded here.
                ActivityCompat.requestPermissions(simpleFragmentAdapter.this$0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
        // The long press is consumed in every case, even when a_5.o0 is false.
        return true;
    }
}
