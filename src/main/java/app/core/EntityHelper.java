/*
 * Stores downloaded entities on disk and fetches their chapter contents. entityDirPath gives each
 * entity a directory base/title/sourceId, where chapterList.json holds the serialized EntityInfo
 * and each chapter has a numbered subdirectory holding contentList.json. downloadChapters reuses a
 * saved content list when one exists. Otherwise it requests and parses the chapter page, saves the
 * list and queues a DownloadTask. The load methods read this layout back, taking the source id
 * from the directory name to pick the EntityInfo subclass.
 */
package app.core;

import com.qc.common.en.data.Data;
import com.qc.common.ui.fragment.DownloadInfoFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;
import xin.mycomic.common.self.ThreadPool;
import xin.mycomic.common.util.NetUtil;

public final class EntityHelper {

    /**
     * Called after a chapter's content list is saved; it is cast to DownloadInfoFragment before
     * refresh is called.
     */
    public static DownloadObserver downloadListener;
    /**
     * Chapter directory paths with a download started; downloadChapters adds each path before
     * queuing work and removes it here only when a content request fails.
     */
    public static final HashSet<String> inProgressPaths = new HashSet<>();

    /**
     * Writes the entity as chapterList.json in its directory, and writes nothing when
     * getSourceById returns null for its source id.
     */
    public static void saveEntity(EntityInfo entityInfo) {
        String path = entityDirPath(entityInfo);
        Source source = SourceRegistry.getSourceById(entityInfo.getSourceId());
        if (source != null) {
            FileUtil.writeText(AppUtils.toJsonString(entityInfo),
                    new File(path, "chapterList.json"));
        }
    }

    public static void saveContentList(EntityInfo entityInfo, List<Content> contentList) {
        // An empty list has no chapter id to read, so it is saved under the -1 chapter directory;
        // e.g. an empty list for entity directory D goes to D/-1/contentList.json.
        int chapterId = contentList.isEmpty() ? -1 : contentList.get(0).getChapterId();
        String path = entityDirPath(entityInfo) + "/" + chapterId;
        FileUtil.writeText(AppUtils.toJsonString(contentList),
                new File(path, "contentList.json"));
    }

    /**
     * Takes an entity directory and returns null when chapterList.json can't be read; otherwise
     * parses it into the class registered for the source's type.
     */
    public static EntityInfo loadEntity(String path) {
        String chapterListJson = FileUtil.readText(
                new File(path, "chapterList.json"));
        if (chapterListJson == null) {
            return null;
        }
        // The directory's name is the source id that entityDirPath appended; a non-numeric name
        // leaves -1.
        int sourceTypeId = -1;
        try {
            sourceTypeId = Integer.parseInt(new File(path).getName());
        } catch (Exception ignored) {
        }
        int type = SourceRegistry.typeOfId(sourceTypeId);
        if (type != -1) {
            Class<? extends EntityInfo> clazz = SourceRegistry.getEntityInfoClassOfType(type);
            return (EntityInfo) AppUtils.parseObjectOrNull(chapterListJson, clazz);
        }
        // A type of -1 falls back to parsing as the base EntityInfo class.
        return (EntityInfo) AppUtils.parseObjectOrNull(chapterListJson, EntityInfo.class);
    }

    /**
     * Takes a file inside an entity directory and loads from its parent; any exception, such as a
     * path with no parent, returns null.
     */
    public static EntityInfo loadEntityFromFile(String path) {
        try {
            File file = new File(path);
            return loadEntity(file.getParentFile().getAbsolutePath());
        } catch (Exception ignored) {
            return null;
        }
    }

    public static List<Content> loadCurrentContents(EntityInfo entityInfo) {
        // Reads contentList.json from the directory of the entity's current chapter.
        String path = entityDirPath(entityInfo) + "/" + entityInfo.getCurChapterId();
        return loadChapterContents(path);
    }

    public static List<Content> loadChapterContents(String path) {
        return AppUtils.parseJsonList(FileUtil.readText(
                new File(path, "contentList.json")), Content.class);
    }

    public static String loadContentJson(EntityInfo entityInfo, int chapterId) {
        String path = entityDirPath(entityInfo) + "/" + chapterId;
        return FileUtil.readText(new File(path, "contentList.json"));
    }

    /**
     * Opens a connection only to read its declared length. Any error returns -1, and
     * getContentLengthLong also returns -1 when the server gives no length.
     */
    public static long remoteFileLength(String address) {
        try {
            URL url = new URL(address);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(20000);
            long length = conn.getContentLengthLong();
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
            return length;
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return -1;
        }
    }

    /**
     * Same as downloadFile with an empty header map.
     */
    public static boolean downloadFileWithoutHeaders(String src, String dstFilePath) {
        return downloadFile(src, dstFilePath, new HashMap<>());
    }

    /**
     * Returns true only when the whole stream was written and the file is non-empty. A bad URL or
     * a failed connection setup returns false before any file is created; a null header map adds
     * no headers.
     */
    public static boolean downloadFile(String src, String dstFilePath,
                                       Map<String, String> headers) {
        URLConnection conn;
        try {
            URL url = new URL(src);
            conn = url.openConnection();
            conn.setConnectTimeout(20000);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The target file is created before the response is read, so the stream-error and
        // empty-body paths below delete it.
        File file = FileUtil.createFile(dstFilePath);
        System.out.println("FileUtils.downloadFile:" + file.getAbsolutePath());
        try (InputStream is = conn.getInputStream();
             FileOutputStream fos = new FileOutputStream(file.getAbsolutePath())) {
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int readIndex;
            while (-1 != (readIndex = is.read(buffer))) {
                fos.write(buffer, 0, readIndex);
            }
        } catch (Exception e) {
            // A stream error deletes the partial file and is reported as failure.
            e.printStackTrace();
            file.delete();
            return false;
        }
        // A response with no body leaves an empty file, which is removed and reported as failure.
        if (file.length() == 0) {
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * Starts one download per chapter and doesn't wait for any of them; chapters whose source
     * isn't registered are skipped.
     */
    public static void downloadChapters(EntityInfo entityInfo, List<ChapterInfo> chapters) {
        String entityDirectoryPath = entityDirPath(entityInfo);

        for (ChapterInfo chapter : chapters) {
            Source src = SourceRegistry.getSourceById(entityInfo.getSourceId());
            if (src == null) continue;
            String dirPath = chapterDirPath(entityDirectoryPath, chapter.getId());
            File file = new File(entityDirPath(entityInfo) + "/" + chapter.getId(),
                    "contentList.json");
            // A saved content list is reused instead of requesting the chapter again; an empty
            // saved list starts nothing and isn't marked as in progress.
            if (file.exists()) {
                List<Content> contentList = loadChapterContents(dirPath);
                if (!contentList.isEmpty()) {
                    inProgressPaths.add(dirPath);
                    ThreadPool.run(new DownloadTask(dirPath, contentList,
                            entityDirectoryPath, entityInfo, src, dirPath));
                }
            } else {
                String path = dirPath;
                inProgressPaths.add(path);
                // The request runs asynchronously, and the callback captures this chapter's path
                // so each callback updates its own chapter.
                NetUtil.startLoad(
                        src.getContentRequest(chapter.getChapterUrl()),
                        new CommonCallback(src, "content") {

                            private List<Content> parseContentList(
                                    String html,
                                    int chapterId,
                                    Map<String, Object> extra) {
                                try {
                                    return getSource().getContentList(html, chapterId, extra);
                                } catch (Exception ignored) {
                                    // A parser exception yields an empty list, which
                                    // saveContentList then stores under the -1 directory and which
                                    // is still handed to a DownloadTask.
                                    return new ArrayList<>();
                                }
                            }

                            @Override
                            public void onResponse(String html, Map<String, Object> extra) {
                                List<Content> contentList =
                                        parseContentList(html, chapter.getId(), extra);
                                saveContentList(entityInfo, contentList);
                                if (downloadListener != null)
                                    ((DownloadInfoFragment) downloadListener).refresh();

                                ThreadPool.run(new DownloadTask(
                                        path,
                                        contentList,
                                        entityDirectoryPath, entityInfo, src,
                                        path));
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Only a failed request clears the in-progress mark in this
                                // method.
                                inProgressPaths.remove(path);
                            }

                        }
                );
            }
        }
    }

    /**
     * Source type 1 uses the first download base, 2 the second and any other the third; e.g. type
     * 2, title T and source id 7 give <second base>/T/7.
     */
    public static String entityDirPath(EntityInfo entityInfo) {
        String base = switch (SourceRegistry.typeOfId(entityInfo.getSourceId())) {
            case 1 ->
                    Data.getDownloadSubPaths()[0];
            case 2 ->
                    Data.getDownloadSubPaths()[1];
            default ->
                    Data.getDownloadSubPaths()[2];
        };
        return base
                + "/" + titleDirName(base, entityInfo.getTitle()) + "/" + entityInfo.getSourceId();
    }

    private static String titleDirName(String base, String title) {
        // A null title becomes the text "null".
        String name = String.valueOf(title);
        try {
            // Canonical forms resolve .. segments and symbolic links, so the check sees where the
            // title would really point.
            File baseDir = new File(base + "/").getCanonicalFile();
            File dir = new File(base + "/" + name).getCanonicalFile();
            // The title is kept as is when it resolves to the base or inside it. The last clause
            // covers a base at the filesystem root, whose path already ends in a separator.
            if (dir.equals(baseDir) || dir.getPath().startsWith(baseDir.getPath() + File.separator)
                    || baseDir.getParent() == null && dir.getPath().startsWith(baseDir.getPath())) {
                return name;
            }
        } catch (IOException ignored) {
        }
        // Otherwise separators become underscores and a bare .. becomes __; e.g. ../x becomes
        // .._x, a single name inside the base. An IOException also falls through to this step.
        name = name.replace('/', '_').replace('\\', '_');
        if (name.equals("..")) {
            name = "__";
        }
        return name;
    }

    public static String chapterDirPath(String entityDirPath, int chapterId) {
        return entityDirPath + "/" + chapterId;
    }

    /**
     * Appends the content's own chapter id to the given path and names the file by its 1-based
     * position; e.g. cur 0 of chapter 5 with source type 1 gives <path>/5/1.jpg. Types other than
     * 1 and 2 get no extension.
     */
    public static String contentFilePath(String chapterDirPath, Content content, int sourceId) {
        int sourceType = SourceRegistry.typeOfId(sourceId);
        String extensionName = switch (sourceType) {
            case 1 -> ".jpg";
            case 2 -> ".txt";
            default -> "";
        };
        String path = chapterDirPath(chapterDirPath, content.getChapterId());
        return path + "/" + (content.getCur() + 1) + extensionName;
    }

}
