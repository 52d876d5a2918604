/*
 * Static helpers for local files: create a file along with its missing parent directories, delete
 * recursively, measure size, copy, move, read and write whole text files, and format a byte count
 * for display. The helpers call each other: createFile and writeText go through ensureFile,
 * deleteFile passes directories to deleteDirectory, and moveFile falls back to copyDirectory,
 * which uses copyFile for each plain file. Errors are mostly printed and swallowed, so callers see
 * failure only through a returned boolean, an empty string or the state of the disk.
 */
package app.core;

import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 文件处理工具类
 */
public final class FileUtil {

    /**
     * 创建文件
     * <p>
     * 1, 如果传入的文件路径不存在, 会自动创建父目录路径
     * 2, 自动创建文件
     *
     * @param file 创建的文件
     */
    public static File ensureFile(File file) {
        try {
            // getParentFile is null for a bare file name, so mkdirs runs only for a path that has
            // a parent directory, and its boolean result is ignored.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                // An IOException is only printed and the same File is still returned, so callers
                // that need certainty must check exists() themselves.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 创建文件, 如果父目录不存在, 自动创建目录及父目录
     *
     * @param path 创建的文件路径
     */
    public static File createFile(String path) {
        File file = new File(path);
        ensureFile(file);
        return file;
    }

    /**
     * 创建文件, 如果父目录不存在, 自动创建目录及父目录
     *
     * @param fatherDirPath 父目录
     * @param filePath      文件名, 相对于fatherDirPath的路径
     */
    public static File createFileIn(String fatherDirPath, String filePath) {
        File file = new File(fatherDirPath, filePath);
        ensureFile(file);
        return file;
    }

    /**
     * 删除目录, 直接删除, 不管目录是否为空
     */
    public static boolean deleteDirectory(File dirPath) {
        if (dirPath.isDirectory()) {
            File[] files = dirPath.listFiles();
            // listFiles returns null on an I/O error or a permission problem, and the method then
            // gives up, leaving the directory in place.
            if (files == null) return false;
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                } else {
                    deleteDirectory(file);
                }
            }
            // A directory can only be removed once it is empty, which is why its children are
            // deleted first.
            dirPath.delete();
        }
        // Success means the path is gone, so an existing plain file passed here returns false and
        // is not deleted.
        return !dirPath.exists();
    }

    /**
     * 删除文件或目录, 如果是目录会连同目录内所有文件删除
     */
    public static boolean deleteFile(File path) {
        if (!path.exists()) return true;
        if (path.isFile()) {
            path.delete();
        } else {
            deleteDirectory(path);
        }
        return !path.exists();
    }

    /**
     * 计算文件或目录大小
     *
     * @param path 文件或目录路径
     * @return 字节大小
     */
    public static long calculateSize(File path) {
        long size = 0L;
        if (path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Directory size is the sum of its files' lengths, recursing into
                        // subdirectories; the directory entries themselves add nothing.
                        size += calculateSize(file);
                    }
                }
            } else {
                size += path.length();
            }
        }
        return size;
    }

    /**
     * 返回指定文件或目录的大小
     * <p>
     * 1024 byte = 1KB
     * 1024 KB = 1 MB
     * 1024 MB = 1 GB
     *
     * @param byteSize 文件的字节大小
     */
    public static String formatSize(long byteSize) {
        // The value is converted to KB first, so anything under 1 MB, including 0 bytes, prints as
        // KB; for example, 1536 bytes is 1.5 KB and prints as 1.50 KB, and 3,145,728 bytes is 3072
        // KB and prints as 3.00 MB.
        double fileSize = byteSize * 1.0 / 1024D;
        if (fileSize < 1024) {
            return String.format(Locale.CHINA, "%.02f KB", fileSize);
        } else if (fileSize < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.02f MB", fileSize / 1024D);
        } else {
            return String.format(Locale.CHINA, "%.02f GB", (fileSize / 1024D / 1024D));
        }
    }

    /**
     * 返回目录大小的文字描述, 如: 12.01MB, 这个主要用于给用户展示目录大小
     * 其实内部就是调用的calculateSize()来实现的, 这个在ui上展示格式化一下
     * 数据比较合理
     *
     * @param directoryPath 目录的路径
     */
    public static String getDirectorySizeText(File directoryPath) {
        long sizeCache = 0;
        // On API 26 and later, the nio file-tree walk with DirectorySizeVisitor adds into the
        // AtomicLong; any exception from the walk falls back to the recursive calculateSize.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                AtomicLong sizeLong = new AtomicLong();
                Files.walkFileTree(directoryPath.toPath(), new DirectorySizeVisitor(sizeLong));
                sizeCache = sizeLong.get();
            } catch (Exception e) {
                sizeCache = calculateSize(directoryPath);
            }
        } else {
            sizeCache = calculateSize(directoryPath);
        }
        return formatSize(sizeCache);
    }

    /**
     * 返回目录大小的文字描述
     *
     * @param directoryPath 目录的路径
     */
    public static String getDirectorySizeText(String directoryPath) {
        return getDirectorySizeText(new File(directoryPath));
    }

    /**
     * 读取文件文本
     *
     * @param file 文件本地路径
     * @return 文件内容
     */
    public static String readText(File file) {
        BufferedReader bufferedReader = null;
        try {
            if (file.exists()) {
                bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder stringBuilder = new StringBuilder();
                String line = "";
                // readLine strips line endings, so each line gets a \n added back; a non-empty
                // file therefore always ends with a newline, and CRLF input comes back as LF.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file and a read error both return the same empty string that an empty file
            // gives.
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 文件写入文本
     *
     * @param text    写入的文本内容
     * @param savFile 存储文件
     * @return 文件保存的文件路径
     */
    public static String writeText(String text, File savFile) {
        BufferedWriter bufferedWriter = null;
        try {
            if (text != null) {
                ensureFile(savFile);
                // The false flag truncates any existing content instead of appending to it.
                bufferedWriter = new BufferedWriter(new FileWriter(savFile, false));
                bufferedWriter.write(text);
                return savFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null text writes nothing and a write error is only printed; both cases still return
        // the absolute path, the same as success.
        return savFile.getAbsolutePath();
    }

    /**
     * 复制文件
     *
     * @param sourceFile 源文件
     * @param savFile    要复制文件存储的新文件
     */
    public static boolean copyFile(File sourceFile, File savFile) {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(savFile)) {
            FileChannel inputChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            // Copies the whole source with one transferTo call starting at offset 0; the output
            // stream creates or truncates savFile, whose parent directory must already exist.
            inputChannel.transferTo(0, inputChannel.size(), outChannel);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 复制目录, 目录内存所有文件都将被复制
     */
    public static void copyDirectory(File sourseDir, File savDir) {
        // A plain file is copied as a file rather than listed as a directory.
        if (sourseDir.isFile()) {
            copyFile(sourseDir, savDir);
            return;
        }
        if (!savDir.exists()) {
            // The target directory is created before listing, so an empty source still gives an
            // empty target directory.
            savDir.mkdirs();
        }
        //初始化源文件 , 目标文件 的绝对路径
        //绑定源文件, 和目标文件的目录路径
        String sourseDirPath = sourseDir.getAbsolutePath();
        String savDirPath = savDir.getAbsolutePath();
        //获取复制目录的文件列表
        String[] fileNames = sourseDir.list();
        for (String fileName : fileNames) {
            // Each entry keeps its name under the target; subdirectories recurse, and plain files
            // go through copyFile, whose result is not checked here.
            File sourseChild = new File(sourseDirPath + File.separator + fileName);
            File savChild = new File(savDirPath + File.separator + fileName);
            if (sourseChild.isDirectory()) {
                copyDirectory(sourseChild, savChild);
            } else {
                copyFile(sourseChild, savChild);
            }
        }
    }

    /**
     * 移动文件, 如果源文件不存在, 会出现异常
     * 如果移动出现异常, 会自动切换为复制
     * 文件夹
     *
     * @param sourseFile 源文件
     * @param savFile    存储在的新页面路径
     */
    public static void moveFile(File sourseFile, File savFile) {
        if (Build.VERSION.SDK_INT >= 26) {
            Path sPath = sourseFile.toPath();
            Path savPath = savFile.toPath();
            // An existing target is merged into by copying rather than moved, and the source stays
            // in place.
            if (savFile.exists()) {
                //调用复制目录
                copyDirectory(sourseFile, savFile);
            } else {
                try {
                    // ATOMIC_MOVE needs the source and target on the same file system; when the
                    // move throws, the code copies instead, which also leaves the source in place.
                    Files.move(sPath, savPath, StandardCopyOption.ATOMIC_MOVE);
                } catch (IOException e) {
                    e.printStackTrace();
                    //如果出现异常
                    //切换为复制文件
                    //调用复制目录
                    copyDirectory(sourseFile, savFile);
                }
            }
        } else {
            if (savFile.exists()) {
                copyDirectory(sourseFile, savFile);
            } else {
                // Before API 26 a plain File.renameTo is used, and its boolean result is
                // discarded.
                sourseFile.renameTo(savFile);
            }
        }
    }


}
