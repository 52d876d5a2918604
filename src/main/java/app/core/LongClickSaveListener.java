package app.core;

import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.luck.picture.lib.PictureBaseActivity;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;

public final class LongClickSaveListener implements View.OnLongClickListener {
    public final PictureExternalPreviewActivity.SimpleFragmentAdapter adapter;
    public final String path;
    public final LocalMedia media;

    public LongClickSaveListener(PictureExternalPreviewActivity.SimpleFragmentAdapter simpleFragmentAdapter, String path, LocalMedia localMedia) {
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
            if (ApiClient.isPermissionGranted(pictureBaseActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                // Path and mime type are stored on the activity before Q() is called.
                simpleFragmentAdapter.this$0.u = path;
                // Remote paths get their type from MimeTypeHelper using the b field; local paths
                // use b().
                String mimeType = MimeTypeHelper.isRemotePath(path) ? MimeTypeHelper.getMimeType(localMedia.b) : localMedia.b();
                // "image/jpg" variants are normalized to "image/jpeg"
                simpleFragmentAdapter.this$0.v = (TextUtils.isEmpty(mimeType) ? false : mimeType.startsWith("image/jpg")) ? "image/jpeg" : mimeType;
                simpleFragmentAdapter.this$0.Q();
            } else {
                // Without permission, a request with code 1 is made and nothing is saved here.
                ActivityCompat.requestPermissions(simpleFragmentAdapter.this$0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
        return true;
    }
}
