/*
 * Fetches a voice clip zip over HTTP and unpacks it, recording results in the default MMKV store.
 * downloadRes streams the response to desPath/zipName, then passes the file's absolute path to the
 * listener and sets resource_download. unZipFile runs on a new thread and copies file entries flat
 * into folderPath, optionally deleting the archive. It then records the archive and folder pair
 * under key_resource_voice_map and key_resource_voice_current and sets resource_unzip. Neither
 * method reports failure to its caller; errors are only logged.
 */
package com.brivatec.snowball.utils.zip;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivatec.snowball.utils.voice.VoiceKeyValue;
import com.brivatec.snowball.utils.voice.VoiceUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * 下载解压音频 zip文件工具
 */
public class ZipUtil {

    //下载音频zip文件
    public static void downloadRes(String downToUrl, String desPath, String zipName, IDownloadListener downloadListener) {
        Request req = new Request.Builder().url(downToUrl).build();
        // enqueue returns at once; both callbacks run later on an OkHttp background thread.
        new OkHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.e("snowball_download", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    Log.e("snowball_download", "download failed");
                    return;
                }
                File destFile = new File(desPath + File.separator + zipName);
                // A file with the same name is deleted and recreated, so the body is written into
                // an empty file.
                if (!destFile.exists()) {
                    File fileParentDir = destFile.getParentFile();
                    if (!fileParentDir.exists()) {
                        fileParentDir.mkdirs();
                    }
                    destFile.createNewFile();
                } else {
                    destFile.delete();
                    destFile.createNewFile();
                }

                BufferedSink bufferedSink = null;
                try {
                    Sink sink = Okio.sink(destFile);
                    bufferedSink = Okio.buffer(sink);
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();

                    Log.e("snowball_download", "download success");
                    // This line is reached only after the whole body has been written and the sink
                    // closed. If writing throws, the exception is printed, and neither the
                    // listener nor the flag is touched.
                    downloadListener.onCall(destFile.getAbsolutePath());
                    MMKV.defaultMMKV().encode("resource_download", true);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
            }
        });

    }

    /**
     * Returns at once. Completion shows only through the MMKV values written at the end of the
     * thread.
     */
    public static void unZipFile(final File zipFile, final String folderPath, boolean delete) {
        new Thread(() -> {
            //创建解压目标目录
            File desDir = new File(folderPath);
            //如果目标目录不存在，则创建
            if (!desDir.exists()) {
                desDir.mkdirs();
            }

            ZipFile zf = null;
            try {
                Log.e("unzip", zipFile.getName() + ":" + zipFile.getAbsolutePath());
                zf = new ZipFile(zipFile);
                // The canonical destination path plus a separator; every output file's canonical
                // path must start with this prefix.
                String desDirPath = desDir.getCanonicalPath() + File.separator;
                for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    if (entry.isDirectory()) {
                        continue;
                    }

                    String filePathName;
                    // Subfolders are flattened by keeping only the segment after the first
                    // separator, so pack/v1.wav is written as folderPath/v1.wav.
                    if (entry.getName().contains(File.separator)) {
                        filePathName = folderPath + File.separator + entry.getName().split(File.separator)[1];
                    } else {
                        filePathName = folderPath + File.separator + entry.getName();
                    }

                    File desFile = new File(filePathName);
                    // Skips an entry whose resolved path, for example one using .., lands outside
                    // the destination folder.
                    if (!desFile.getCanonicalPath().startsWith(desDirPath)) {
                        continue;
                    }
                    try (InputStream in = zf.getInputStream(entry)) {
                        //父目录不存在时先创建
                        if (!desFile.exists()) {
                            File fileParentDir = desFile.getParentFile();
                            if (!fileParentDir.exists()) {
                                fileParentDir.mkdirs();
                            }
                            desFile.createNewFile();
                        }else{
                            desFile.delete();
                            desFile.createNewFile();
                        }
                        try (OutputStream out = new FileOutputStream(desFile)) {
                            byte buffer[] = new byte[1024];
                            int realLength;
                            while ((realLength = in.read(buffer)) > 0) {
                                out.write(buffer, 0, realLength);
                            }
                            Log.e("unzip", entry.getName());
                        }
                    }
                }

                //删除压缩文件
                if (delete) {
                    zipFile.delete();
                }

                //保存音频压缩包路径、文件目录
                Gson gson = new Gson();
                ArrayList<VoiceKeyValue> dataList = gson.fromJson(MMKV.defaultMMKV().decodeString("key_resource_voice_map"), new TypeToken<ArrayList<VoiceKeyValue>>() {
                }.getType());
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                //加入原有列表
                VoiceKeyValue data = new VoiceKeyValue(zf.getName(), folderPath);
                // Removing before adding keeps one copy of any entry equal to data under
                // VoiceKeyValue.equals and moves it to the end.
                dataList.remove(data);
                dataList.add(data);
                MMKV.defaultMMKV().encode("key_resource_voice_map", new Gson().toJson(dataList));
                //标明已解压文件
                MMKV.defaultMMKV().encode("resource_unzip", true);

                Log.e("unzip", zf.getName());
                //保存当前音频信息
                MMKV.defaultMMKV().encode("key_resource_voice_current", new Gson().toJson(data));
                VoiceUtil.reset();

            } catch (IOException e) {
                Log.e("unzip", "error");
                e.printStackTrace();
            } finally {
                if (zf != null) {
                    try {
                        zf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e("unzip", "finish");
        }).start();
    }

    /**
     * Receives the absolute path of the saved zip, and only after a successful download.
     */
    public interface IDownloadListener {
        void onCall(String path);
    }
}
