/*
 * Background task that saves each content item of an entity locally. Depending on the source type,
 * it either downloads the item's URL with the source's image headers or writes the item's text to
 * a file. It then points the item's URL at the local path and persists the whole list. The
 * download fragment is refreshed at most once a second while the task runs and once more in
 * runEnd, and the task's id is removed from the in-progress registry after the loop.
 */
package app.core;

import com.qc.common.ui.fragment.DownloadInfoFragment;

import java.io.File;
import java.util.List;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.RunnableTask;

public final class DownloadTask extends RunnableTask {

    public final List contents;
    public final String folder;
    public final EntityInfo entity;
    public final Source source;
    public final String taskId;

    public DownloadTask(String name, List contents, String folder, EntityInfo entity, Source source, String taskId) {
        super(name);
        this.contents = contents;
        this.folder = folder;
        this.entity = entity;
        this.source = source;
        this.taskId = taskId;
    }

    @Override
    public final void running() {
        for (Content content : (List<Content>) contents) {
            // URLs under /storage/ are treated as local files and skipped.
            if (content.getUrl() != null && content.getUrl().startsWith("/storage/")) continue;

            String path = EntityHelper.contentFilePath(folder, content, entity.getSourceId());
            int type = SourceRegistry.typeOfId(entity.getSourceId());
            // Type 1 fetches from the URL and type 2 writes the text; any other type leaves the
            // item untouched.
            if (type == 1) {
                if (content.getUrl() != null
                        && EntityHelper.downloadFile(content.getUrl(), path, source.getImageHeaders())) {
                    content.setUrl(path);
                    // Saving after every item keeps finished items recorded even if a later one
                    // fails.
                    EntityHelper.saveContentList(entity, contents);
                    DownloadObserver listener = EntityHelper.downloadListener;
                    if (listener != null) {
                        long now = System.currentTimeMillis();
                        DownloadInfoFragment fragment = (DownloadInfoFragment) listener;
                        // Throttle: with the last refresh at 5000 ms, a success at 5800 is
                        // skipped, while one at 6001 refreshes and stores 6001. The listener must
                        // be a DownloadInfoFragment or the cast throws.
                        if (now - fragment.lastRefreshTime > 1000) {
                            fragment.lastRefreshTime = now;
                            fragment.refresh();
                        }
                    }
                }
            } else if (type == 2) {
                FileUtil.writeText(content.getContent(), new File(path));
                content.setUrl(path);
                EntityHelper.saveContentList(entity, contents);
                DownloadObserver listener = EntityHelper.downloadListener;
                if (listener != null) {
                    long now = System.currentTimeMillis();
                    DownloadInfoFragment fragment = (DownloadInfoFragment) listener;
                    if (now - fragment.lastRefreshTime > 1000) {
                        fragment.lastRefreshTime = now;
                        fragment.refresh();
                    }
                }
            }
        }

        // Reached only if the loop finishes without throwing.
        EntityHelper.inProgressPaths.remove(this.taskId);
    }

    @Override
    public final void runEnd() {
        super.runEnd();
        DownloadObserver listener = EntityHelper.downloadListener;
        if (listener != null) {
            DownloadInfoFragment fragment = (DownloadInfoFragment) listener;
            fragment.refresh();
        }
    }
}
