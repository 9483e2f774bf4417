/*
 * Static helpers for the file system and Android storage: reading text or lines, writing strings
 * and streams, copying, listing, splitting path strings, creating and deleting files and folders,
 * zipping one file and copying out an asset. The string and stream writers first call
 * createFileWithParents, which goes through createFile, getParentPath and createDirectory to build
 * any missing parent folders before the target is opened. Path splitting works only on strings,
 * using File.separator and lastIndexOf, without touching the disk. Streams are closed in finally
 * blocks, and most methods pass an IOException from opening or reading up to the caller, while the
 * append helpers at the end print and swallow errors.
 */
package com.midera.tqlpencomm.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * <p>保存、加载、复制文件或目录工具类</p>
 */
public class FileUtils {
    /** 扩展名分隔符 **/
    public static final String EXT_SEPARATOR = ".";
    /** 路径分隔符 **/
    public static final String SEPARATOR = File.separator;
    /** 外部存储根路径 **/
    public static final String EXTERNAL_ROOT_PATH = Environment.getExternalStorageDirectory() + SEPARATOR;

    /**
     * 私有构造函数，防止外部实例化
     */
    private FileUtils() {
        // Throwing here, instead of leaving the body empty, also stops creation through
        // reflection, so the class works only through its static methods.
        throw new Error("￣﹏￣");
    }

    /**
     * SD卡是否挂载
     *
     * @return true代表挂载成功反之失败
     */
    public static boolean isSdCardMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount (MEDIA_MOUNTED_READ_ONLY) reports false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 使用utf-8编码读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容
     * @throws IOException
     */
    public static String readFileText(String filePath) throws IOException {
        return readFileText(filePath, "utf-8");
    }

    /**
     * 使用指定编码读取文件内容
     *
     * @param filePath 文件路径
     * @param encoding 编码
     * @return 文件内容
     * @throws IOException
     */
    public static String readFileText(String filePath, String encoding) throws IOException {
        // The result stays null when the path is empty or does not name a regular file, while an
        // existing empty file gives "", so callers can tell those cases apart.
        String fileContent = null;
        if (TextUtils.isEmpty(filePath)) {
            return fileContent;
        }

        if (TextUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }
        // 定义文件对象
        File file = new File(filePath);
        StringBuilder stringBuilder = new StringBuilder("");
        // isFile is false for directories and for missing paths, so both return null.
        if (file == null || !file.isFile()) {
            return fileContent;
        }

        BufferedReader reader = null;
        String nextLine = null;
        try {
            // 转化成输入流读取文件
            InputStreamReader insReader = new InputStreamReader(new FileInputStream(file), encoding);
            // 读取输入流
            reader = new BufferedReader(insReader);
            while ((nextLine = reader.readLine()) != null) {
                // A separator is added only once the builder already holds text, so leading empty
                // lines disappear: lines "", "", "a", "b" give "a\r\nb". Every line ending becomes
                // \r\n, and no trailing newline is kept.
                if (!stringBuilder.toString().equals("")) {
                    stringBuilder.append("\r\n");
                }
                stringBuilder.append(nextLine);
            }
            fileContent = stringBuilder.toString();
        } finally {
            // Closing the BufferedReader also closes the wrapped FileInputStream. A failure while
            // closing is only printed, so an exception thrown while reading still reaches the
            // caller.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
    }

    /**
     * 获取文件内容数组
     *
     * @param filePath 文件路径
     * @return 返回文件内容数组
     * @throws IOException
     */
    public static List<String> readLines(String filePath) throws IOException {
        return readLines(filePath, "utf-8");
    }

    /**
     * 获取文件内容数组
     *
     * @param filePath 文件路径
     * @param encoding 文件编码
     * @return 返回文件内容数组，不是文件时返回null
     * @throws IOException
     */
    public static List<String> readLines(String filePath, String encoding) throws IOException {
        // Unlike readFileText, this keeps empty lines as entries and stores them without
        // separators. An empty path or a path that is not a file gives null, and an empty file
        // gives an empty list.
        List<String> fileContent = null;
        if (TextUtils.isEmpty(filePath)) {
            return fileContent;
        }

        if (TextUtils.isEmpty(encoding)) {
            encoding = "utf-8";
        }
        // 定义文件对象
        File file = new File(filePath);
        if (!file.isFile()) {
            return fileContent;
        }
        fileContent = new ArrayList<>();

        BufferedReader reader = null;
        try {
            // 转化成输入流读取文件
            InputStreamReader insReader = new InputStreamReader(new FileInputStream(file), encoding);
            // 读取输入流
            reader = new BufferedReader(insReader);
            String nextLine = null;
            while ((nextLine = reader.readLine()) != null) {
                fileContent.add(nextLine);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
    }

    /**
     * 指定文件路径保存字符内容
     *
     * @param filePath 文件路径
     * @param content  要保存的内容
     * @param append   是否要拼接
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeString(String filePath, String content, boolean append) throws IOException {
        boolean result = false;
        if (TextUtils.isEmpty(filePath)) {
            return result;
        }
        // Empty content returns false before anything is created or truncated, so this method
        // cannot be used to clear a file.
        if (TextUtils.isEmpty(content)) {
            return result;
        }

        FileWriter fileWriter = null;
        try {
            // createFileWithParents 内部已经进行空文件路径处理
            createFileWithParents(filePath);
            // 定义文件对象
            File file = new File(filePath);
            if (!file.exists() && !file.mkdirs()) {
                return result;
            }

            // FileWriter encodes with the platform default charset. With append set to false it
            // truncates the file found or created above.
            fileWriter = new FileWriter(filePath, append);
            fileWriter.write(content);
            fileWriter.flush();
            result = true;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 指定路径保存字符内容
     *
     * @param filePath 文件路径
     * @param content  要保存的内容
     * @param append   是否要拼接
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeStringNio(String filePath, String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        FileOutputStream fileOutput = null;
        FileChannel outputChannel = null;
        try {
            createFileWithParents(filePath);
            // With append set to true the stream starts at the current end of the file, so the
            // channel write adds to the existing data.
            fileOutput = new FileOutputStream(filePath, append);
            outputChannel = fileOutput.getChannel();
            // getBytes() with no argument uses the platform default charset, the same encoding
            // FileWriter uses in writeString.
            ByteBuffer byteBuffer = ByteBuffer.wrap(content.getBytes());
            outputChannel.write(byteBuffer);
            fileOutput.flush();
            byteBuffer.clear();
            return true;
        } finally {
            IoUtils.close(outputChannel);
            IoUtils.close(fileOutput);
        }
    }

    /**
     * 将输入流的数据保存到指定文件
     *
     * @param file        目标文件路径
     * @param inputStream 输入流数据
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeStream(String file, InputStream inputStream) throws IOException {
        return writeStream(file, inputStream, false);
    }

    /**
     * 将输入流的数据保存到指定文件
     *
     * @param file        目标文件路径
     * @param inputStream 输入流数据
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeStream(String file, InputStream inputStream, boolean isAppend) throws IOException {
        if (TextUtils.isEmpty(file)) {
            // An empty path or a null stream is reported as a NullPointerException, not as a false
            // result as in writeString.
            throw new NullPointerException("filePath is Empty");
        }
        if (inputStream == null) {
            throw new NullPointerException("InputStream is null");
        }
        File fileTarget = new File(file);
        return writeStream(fileTarget, inputStream, isAppend);
    }

    /**
     * 将输入流的数据保存到指定文件
     *
     * @param fileTarget  目标File对象
     * @param inputStream 输入流数据
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeStream(File fileTarget, InputStream inputStream) throws IOException {
        return writeStream(fileTarget, inputStream, false);
    }

    /**
     * 将输入流的数据保存到指定文件
     *
     * @param fileTarget  目标File对象
     * @param inputStream 输入流数据
     * @return true代表写入成功，反之写入失败
     * @throws IOException
     */
    public static boolean writeStream(File fileTarget, InputStream inputStream, boolean isAppend) throws IOException {
        if (fileTarget == null) {
            throw new NullPointerException("file = null");
        }
        OutputStream outputStream = null;
        try {
            // Parents are built from the absolute path, so a relative File gets its folders under
            // the process working directory.
            createFileWithParents(fileTarget.getAbsolutePath());
            outputStream = new FileOutputStream(fileTarget, isAppend);
            // Copying goes in chunks of up to 1024 bytes: a 2500-byte stream is written as 1024,
            // 1024 and then 452 bytes.
            byte[] buffer = new byte[1024];
            int readLength = 0;
            while ((readLength = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLength);
            }
            outputStream.flush();
            return true;
        } finally {
            // The input stream is closed here too, so the caller gives up ownership of it; it is
            // left open only if the output stream never opened.
            if (outputStream != null) {
                try {
                    outputStream.close();
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将文件复制到指定路径
     *
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @return true代表写入成功，反之写入失败
     */
    public static boolean copyToPath(String sourcePath, String targetPath) throws IOException {
        // The FileInputStream is created before writeStream runs, so a missing source throws
        // FileNotFoundException before any target file is created; writeStream then closes it.
        return writeStream(targetPath, new FileInputStream(sourcePath));
    }

    /**
     * 通过FileChannel实现文件复制
     *
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     */
    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        File source = new File(sourcePath);
        File dest = new File(targetPath);
        copyFileChannel(source, dest);
    }

    /**
     * 通过FileChannel实现文件复制
     *
     * @param from 源文件
     * @param to   目标文件
     */
    public static void copyFileChannel(File from, File to) throws IOException {
        FileChannel fromChannel = new FileInputStream(from).getChannel();
        // FileOutputStream truncates an existing target, so the copy replaces the old content
        // instead of merging with it.
        FileChannel toChannel = new FileOutputStream(to).getChannel();

        try {
            // 64 MiB minus 32 KiB comes to 67,076,096 bytes, the most that any single transferTo
            // call is asked to move.
            long maxCount = 64 * 1024 * 1024 - (32 * 1024);
            long size = fromChannel.size();
            long position = 0;
            // 分块传输，每次最多 maxCount 字节
            while (position < size) {
                // transferTo returns the number of bytes it actually moved, which can be fewer
                // than requested, so position advances by that count. A 104,857,600-byte file
                // moves as 67,076,096 and then 37,781,504 bytes.
                position += fromChannel.transferTo(position, maxCount, toChannel);
            }
        } finally {
            IoUtils.close(fromChannel);
            IoUtils.close(toChannel);
        }
    }

    /**
     * 获取目录下符合过滤条件的文件名称列表
     *
     * @param path   目录路径
     * @param filter 文件名过滤器，为null代表不进行过滤
     * @return 返回文件名称列表
     */
    public static List<String> listFileNames(String path, FilenameFilter filter) {
        if (filter == null) {
            // A null filter falls back to the one-argument overload, so both overloads return
            // names of regular files only, never of directories.
            return listFileNames(path);
        }
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }

        File targetDirectory = new File(path);
        File[] files = targetDirectory.listFiles(filter);
        // listFiles gives null when the path is not a directory or cannot be read. That case
        // returns an immutable empty list, while a readable directory returns a mutable ArrayList,
        // even when that list is empty.
        if (files == null) {
            return Collections.emptyList();
        }

        List<String> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * 根据路径获取文件列表
     *
     * @param path
     * @return 返回文件名称列表
     */
    public static List<String> listFileNames(String path) {
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }
        File targetDirectory = new File(path);
        File[] files = targetDirectory.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }

        List<String> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * 查找目录
     *
     * @param path    文件夹路径
     * @return 返回目录名称列表
     */
    public static List<String> listDirectoryNames(String path) {
        // Works like listFileNames but keeps directories instead of files. It returns bare names
        // without paths, in the order that listFiles produces.
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }

        List<String> list;
        File targetDirectory = new File(path);
        File[] files = targetDirectory.listFiles();
        if (files == null) {
            return Collections.emptyList();
        }

        list = new ArrayList<>();
        for (File f : files) {
            if (f.isDirectory()) {
                list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * 根据扩展名获取文件列表
     *
     * @param path     路径
     * @param fileEXT  扩展名(不带.)
     * @return 返回文件名称列表
     */
    public static List<String> listFileNamesByExtension(String path, final String fileEXT) {
        // Matching is case-sensitive: with fileEXT "txt", "a.txt" is listed and "a.TXT" is not.
        if (TextUtils.isEmpty(path)) {
            return Collections.emptyList();
        }
        File targetDirectory = new File(path);
        FilenameFilter filenamefilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // The name must end with the extension. The dot must not be the first character,
                // so a name made only of the extension, such as ".txt", is excluded.
                return filename.endsWith("." + fileEXT) && filename.lastIndexOf("." + fileEXT) > 0;
            }
        };

        File[] files = targetDirectory.listFiles(filenamefilter);
        if (files == null) {
            return Collections.emptyList();
        }

        List<String> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile()) {
                list.add(f.getName());
            }
        }
        return list;
    }

    /**
     * 根据文件路径获取其扩展名
     *
     * @param filename
     * @return 返回扩展名
     */
    public static String getFileExtension(String filename) {
        String fileExt = "";
        if (TextUtils.isEmpty(filename)) {
            // An empty string or null is returned unchanged rather than as "".
            return filename;
        }
        // Despite its name, firstDotPos holds the last dot, so only the final suffix comes back:
        // "dir/photo.tar.gz" gives "gz", and "file." gives "".
        int firstDotPos = filename.lastIndexOf(".");
        int lastSeparatorPos = filename.lastIndexOf(SEPARATOR);
        if (firstDotPos == -1) {
            // 没有扩展名
            return fileExt;
        }
        // This catches a dot in a folder name: in "/a.b/c" the dot is at 2 and the separator at 4,
        // so the result is "".
        if (lastSeparatorPos >= firstDotPos) {
            // 路径中的.不是扩展名
            return fileExt;
        }

        fileExt = filename.substring(firstDotPos+1);
        return fileExt;
    }

    /**
     * 创建文件及其父级路径
     *
     * @param path
     * @return true代表创建文件成功，反之创建文件失败
     */
    public static boolean createFileWithParents(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return createFile(new File(path));
    }

    /**
     * 创建文件及其父级路径
     *
     * @param file
     * @return true代表创建文件成功，反之创建文件失败
     */
    public static boolean createFile(File file) {
        // Returns false when the file already exists, so false alone does not mean the path is
        // missing; the writers in this class ignore the result and rely on later checks.
        boolean result = false;
        if (file == null) {
            return result;
        }
        // A file directly under the root, such as "/x", gets parent "" from getParentPath.
        // createDirectory rejects "", so no file is created and the result is false.
        String parentDir = getParentPath(file.getAbsolutePath());
        if (!createDirectory(parentDir)) {
            return result;
        }

        if (file.exists()) {
            return result;
        }
        try {
            // createNewFile returns false if another caller created the file between the exists
            // check and this line.
            result = file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建文件夹
     *
     * @param path
     * @return
     */
    public static boolean createDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File dir = new File(path);
        // Returns true when the directory already exists or when mkdirs built it along with any
        // missing parents. A regular file at the path makes mkdirs fail, which gives false.
        return (dir.exists() && dir.isDirectory()) || dir.mkdirs();
    }

    /**
     * 创建目录
     *
     * @param dir
     * @return
     */
    public static boolean ensureDirectory(File dir) {
        // Works like createDirectory but takes a File, and a null File gives false.
        return dir != null && ((dir.exists() && dir.isDirectory()) || dir.mkdirs());
    }

    /**
     * 判断当前文件路径是否为一个有效的文件
     *
     * @param path
     * @return
     */
    public static boolean isFile(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            result = true;
        }
        return result;
    }

    /**
     * 当前文件路径是否代表父级路径
     *
     * @param path
     * @return
     */
    public static boolean isDirectory(String path) {
        boolean result = false;
        if (TextUtils.isEmpty(path)) {
            return result;
        }
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            result = true;
        }
        return result;
    }

    /**
     * 不带扩展名的文件名
     *
     * @param path
     * @return
     */
    public static String getFileNameWithoutExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        // Examples: "a/b.txt" gives "b", "file.tar.gz" gives "file.tar", "a.b/c" gives "c",
        // because its dot comes before the separator, and "a/b" gives "b".
        int firstDotPos = path.lastIndexOf(".");
        int lastSeparatorPos = path.lastIndexOf(File.separator);
        if (lastSeparatorPos == -1) {
            // 该路径是单个文件
            return firstDotPos == -1 ? path : path.substring(0, firstDotPos);
        }

        if (firstDotPos == -1) {
            return path.substring(lastSeparatorPos + 1);
        }

        if (lastSeparatorPos < firstDotPos) {
            return path.substring(lastSeparatorPos + 1, firstDotPos);
        } else {
            return path.substring(lastSeparatorPos + 1);
        }
    }

    /**
     * 根据路径获取文件名称
     *
     * @param path
     * @return
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        // A trailing separator gives an empty name: "a/b/" gives "".
        int lastSeparatorPos = path.lastIndexOf(File.separator);
        if (lastSeparatorPos == -1) {
            return path;
        }

        return path.substring(lastSeparatorPos + 1);
    }

    /**
     * 根据路径获取父级路径
     *
     * @param path
     * @return 返回父路径
     */
    public static String getParentPath(String path) {
        // Only the text before the last separator is kept: "a/b/c.txt" gives "a/b", while "c.txt"
        // and "/x" both give "". An empty string or null is returned unchanged.
        String parentPath = "";
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        int lastSeparatorPos = path.lastIndexOf(File.separator);
        if(lastSeparatorPos == -1){
            return  parentPath;
        }
        return path.substring(0, lastSeparatorPos);
    }

    /**
     * 删除路径
     *
     * @param path
     * @return true代表成功，反之失败
     */
    public static boolean deletePath(String path) {
        // An empty path counts as nothing to delete and reports success.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * 删除文件(夹)
     *
     * @param file
     * @return true代表成功，反之失败
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            throw new NullPointerException("file is null");
        }
        // A path that does not exist leaves result as true, so deleting the same path twice
        // succeeds.
        boolean result = true;
        if (file.exists()) {
            if (file.isFile()) {
                result = file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    // The results of deleting children are thrown away. Any child that stays
                    // behind makes the directory's own delete fail, and that delete is the value
                    // returned.
                    for (File subFile : files) {
                        if (subFile.isFile()) {
                            subFile.delete();
                        } else if (subFile.isDirectory()) {
                            deletePath(subFile.getAbsolutePath());
                        }
                    }
                    result = file.delete();
                }
            } else {
                // Something that exists but is neither a file nor a directory is left in place and
                // reported as a failure.
                result = false;
            }
        }
        return result;
    }

    /**
     * 清空指定文件夹，不删除父级
     *
     * @param dir      需要清空的路径
     * @param filename 文件名称过滤 默认不过滤
     */
    public static void clearDirectory(String dir, FilenameFilter filename) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        // When dir names a regular file, that file itself is deleted.
        if (file.isFile()) {
            file.delete();
        }
        if (file.isDirectory()) {
            File[] files = null;
            if (filename != null) {
                files = file.listFiles(filename);
            } else {
                files = file.listFiles();
            }

            if (files != null) {
                for (File subfile : files) {
                    // Only regular files directly inside are removed; subdirectories and their
                    // contents stay. A filter, when given, narrows which files are removed.
                    if (subfile.isFile()) {
                        subfile.delete();
                    }
                }
            }
        }
    }

    /**
     * 获取文件长度
     *
     * @param path 文件路径
     * @return -1代表文件不存在
     */
    public static long getFileLength(String path) {
        // -1 marks a missing path or a directory, which keeps it apart from an empty file's length
        // of 0.
        long length = -1;
        if (TextUtils.isEmpty(path)) {
            return length;
        }
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            length = file.length();
        }
        return length;
    }

    /**
     * 压缩文件
     *
     * @param srcPath 源文件路径
     * @param zipPath 压缩后文件路径
     * @return 是否压缩成功
     * @throws IOException
     */
    public static boolean zipFile(String srcPath, String zipPath) throws IOException {
        boolean result = false;
        // Only a regular file can be zipped. A directory or a missing source returns false without
        // touching zipPath.
        if (!isFile(srcPath)) {
            return result;
        }

        File zipFile = new File(zipPath);
        // The result of the delete is not checked, and the FileOutputStream below truncates
        // whatever remains at zipPath.
        if (zipFile.exists()) {
            zipFile.delete();
        }

        ZipOutputStream out = null;
        FileOutputStream dest = null;

        FileInputStream fi = null;
        try {
            File srcFile = new File(srcPath);
            fi = new FileInputStream(srcFile);
            byte data[] = new byte[1024];

            // 压缩
            dest = new FileOutputStream(zipFile);
            out = new ZipOutputStream(dest);
            // The entry holds only the source's file name, so the archive contains one file at its
            // root with the source's size and modification time.
            ZipEntry entry = new ZipEntry(srcFile.getName());
            // Under the default DEFLATED method, ZipOutputStream compares this size with the bytes
            // written when the entry closes. A source that changes length during the copy makes
            // that close fail with a ZipException.
            entry.setSize(srcFile.length());
            entry.setTime(srcFile.lastModified());

            out.putNextEntry(entry);
            int count = 0;
            while ((count = fi.read(data)) != -1) {
                out.write(data, 0, count);
            }
            out.flush();

            result = true;
        } finally {
            // out is closed before dest because the ZipOutputStream still writes the archive's
            // trailing records through dest when it closes.
            IoUtils.close(out);
            IoUtils.close(dest);
            IoUtils.closeInput(fi);
        }
        return result;
    }

    /**
     * 复制assets文件内容到指定路径
     *
     * @param context         上下文
     * @param assetsFilePath  asset指定路径
     * @param outputFilePath  path指定路径
     * @return true代表成功，反之失败
     * @throws IOException
     */
    public static boolean copyAssetToFile(Context context, String assetsFilePath, String outputFilePath)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            // 输出文件的路径
            out = new FileOutputStream(outputFilePath);

            // assets文件的资源
            in = context.getAssets().open(assetsFilePath);

            byte[] buffer = new byte[1024];
            int read = in.read(buffer);
            // read returns -1 at the end of the asset. The loop also stops on 0, which a blocking
            // stream does not return for a non-empty buffer.
            while (read > 0) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
        } finally {
            if (out != null) {
                // Buffered bytes are flushed before the close calls, even when the copy throws
                // partway through.
                out.flush();
            }
            IoUtils.closeInput(in);
            IoUtils.close(out);
        }
        // Reaching this line means every byte was copied. Failures arrive as an IOException, never
        // as a false result.
        return true;
    }

    /**
     * Appends the line plus "\r\n" to path + filename. The two are joined without a separator, so
     * path must end with one: "/logs/" and "pen.txt" give "/logs/pen.txt". Errors are printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public static void appendLineToFile(String line, String path, String filename) {
        getOrCreateFile(path, filename);
        path = path + filename;

        line += "\r\n";
        try {
            File file1 = new File(path);
            // Creation is repeated here in case getOrCreateFile could not create the file.
            if (!file1.exists()) {
                file1.getParentFile().mkdirs();
                file1.createNewFile();
            }
            // 打开一个随机访问文件流，按读写方式
            RandomAccessFile randomFile = new RandomAccessFile(file1, "rwd");
            // 文件长度，字节数
            long fileLength = file1.length();
            // 将写文件指针移到文件尾。
            randomFile.seek(fileLength);
            // getBytes() uses the platform default charset, as the other string writers in this
            // class do.
            randomFile.write(line.getBytes());
            randomFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The File is returned even when creation failed, so callers cannot assume it exists. The
     * result is null only if constructing the File itself threw.
     */
    public static File getOrCreateFile(String path, String filename) {
        File file = null;
        makeDirs(path);
        try {
            file = new File(path + filename);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeDirs(String filePath) {
        try {
            File folder = new File(filePath);
            if (!folder.exists()) {
                // Any missing parents are created as well. A false result from mkdirs is not
                // reported.
                folder.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
