/*
 * Appends trajectory records to text files under external storage and later assembles them into
 * one JSON result. The current file path is shared through the "mulProcess" MMKV instance under
 * file_name. getSaveFile or makeImageUri set that path. WriteFile appends comma-separated records
 * over a stream kept open between calls, and WriteBreak closes it. WriteEnd reads the run records
 * and segment files #0, #1, and so on, then writes the combined JSON to a file named after the
 * start time.
 */
package com.brivatec.snowball.location.file;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivatec.snowball.net.data.TrajectoryRunData;
import com.tencent.mmkv.MMKV;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A lazily created singleton; the writing methods share its open stream and isRunning flag.
 */
public class FileUtil {

    private static FileUtil fileUtil = null;

    /**
     * Stays open across WriteFile calls until WriteBreak, which resets it and its buffered wrapper
     * to null.
     */
    private FileOutputStream fileOutputStream;
    private BufferedOutputStream bufferedInputStream;


    /**
     * While false, WriteFile returns without writing. It is lowered during path changes and
     * closing.
     */
    public volatile Boolean isRunning = true;

    public static FileUtil getInstance() {
        if (null == fileUtil) {
            fileUtil = new FileUtil();
        }
        return fileUtil;
    }

    /**
     * 生成轨迹文件路径并存储
     */
    public String getSaveFile(String traceId, String nums) {
        isRunning = false;
        // traceId 123 with nums 2 gives LOCAL_123#2.txt in /snow/trajector/. With empty nums it
        // gives LOCAL_123.txt.
        File outputDirc = new File(Environment.getExternalStorageDirectory(), "/snow/trajector/");
        StringBuilder sb = new StringBuilder(traceId);
        if (!nums.equals("")) {
            sb.append("#");
            sb.append(nums);
        }
        outputDirc = createFile(outputDirc, sb.toString(), "LOCAL_", ".txt");
        // Callers learn the path only through this MMKV entry, since the method returns traceId
        // rather than the path.
        MMKV.mmkvWithID("mulProcess", 2).encode("file_name", outputDirc.getAbsolutePath());
        isRunning = true;
        return traceId;
    }

    private File createFile(File folder, String traId, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String filename = prefix + traId + suffix;
        return new File(folder, filename);
    }

    /**
     * 记录轨迹文件路径
     */
    private File makeImageUri(String name) {
        // The path is recorded before the file exists, so the file_name entry points at the file
        // WriteFile is about to create.
        isRunning = false;
        File takeImageFile;
        takeImageFile = new File(name);
        MMKV.mmkvWithID("mulProcess", 2).encode("file_name", takeImageFile.getAbsolutePath());
        isRunning = true;
        return takeImageFile;
    }

    public boolean checkExist(String name) {
        File file = new File(name);
        // A missing file has length 0, so missing and empty files both give false.
        return file.length() > 0;
    }

    /**
     * 存储本地轨迹
     */
    public synchronized void WriteFile(String str, String name) {
        if (!isRunning) return;
        String writeStr;
        try {
            // The name is used only when no stream is open. Later calls append to the open stream
            // whatever name they pass, until WriteBreak.
            if (fileOutputStream != null && bufferedInputStream != null) {
                writeStr = "," + str;
                bufferedInputStream.write(writeStr.getBytes());
                bufferedInputStream.flush();
            } else {
                File file = new File(name);
                boolean isExist = file.exists();
                if (isExist) {
                    fileOutputStream = new FileOutputStream(name, true);
                } else {
                    fileOutputStream = new FileOutputStream(makeImageUri(name), true);
                }
                bufferedInputStream = new BufferedOutputStream(fileOutputStream);
                // The leading comma is added only when the file already holds data. Writing "a"
                // and then "b" into a new file gives "a,b", and a reopened file continues that
                // list.
                if (isExist && file.length() > 0) {
                    writeStr = "," + str;
                    bufferedInputStream.write(writeStr.getBytes());
                    bufferedInputStream.flush();
                } else {
                    bufferedInputStream.write(str.getBytes());
                    bufferedInputStream.flush();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束单次存储本地轨迹文件
     */
    public synchronized void WriteBreak() {
        // The flag is lowered while closing so WriteFile cannot write into a stream that is going
        // away.
        isRunning = false;
        if (bufferedInputStream != null && fileOutputStream != null) {
            try {
                bufferedInputStream.flush();
                bufferedInputStream.close();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The fields are nulled even if closing fails, so the next WriteFile opens a fresh
                // stream.
                bufferedInputStream = null;
                fileOutputStream = null;
            }
        }
        isRunning = true;
    }

    /**
     * 结束本次存储
     */
    public synchronized void WriteEnd(Long startTime, int snowId) {
        isRunning = false;
        // Points file_name at LOCAL_<startTime>.txt. The segment paths below and writeResult both
        // derive from this entry.
        getSaveFile(String.valueOf(startTime), "");
        ArrayList<TrajectoryRunData> recordList = new Gson().fromJson(MMKV.mmkvWithID("mulProcess", 2).decodeString("key_run_record", ""), new TypeToken<ArrayList<TrajectoryRunData>>() {
        }.getType());
        // A missing or empty key_run_record makes Gson return null, and then nothing is written.
        if (recordList != null) {
            // The output has the form {"sid":snowId,"ct":startTime,"i":[records],"p":[groups]},
            // where each group is built from segment file contents.
            StringBuilder json = new StringBuilder();
            json.append("{");
            json.append("\"sid\":");
            json.append(snowId);
            json.append(",");
            json.append("\"ct\":");
            json.append(startTime);
            json.append(",");
            json.append("\"i\":");
            json.append("[");
            for (int index = 0; index < recordList.size(); index++) {
                json.append(index == 0 ? "" : ",").append(new Gson().toJson(recordList.get(index)));
            }
            json.append("],");
            json.append("\"p\":");
            json.append("[");
            // With no records, or a first record whose N is 0, p holds a single group made from
            // the #0 file.
            if (recordList.isEmpty() || recordList.get(0).getN() == 0) {
                json.append("[");
                writeFileContent(json, MMKV.mmkvWithID("mulProcess", 2).decodeString("file_name", "").split(".txt")[0] + "#0.txt");
                json.append("]");
            } else {
                // Group k covers segment file #k, and the first group also includes #0. Two
                // records give "p":[[<#0>,<#1>],[<#2>]].
                for (int index = 1; index <= recordList.size(); index++) {
                    if (index != 1) json.append(",");
                    json.append("[");
                    if (index == 1) {
                        writeFileContent(json, MMKV.mmkvWithID("mulProcess", 2).decodeString("file_name", "").split(".txt")[0] + "#0.txt");
                        json.append(",");
                    }
                    writeFileContent(json, MMKV.mmkvWithID("mulProcess", 2).decodeString("file_name", "").split(".txt")[0] + "#" + index + ".txt");
                    json.append("]");
                }
            }
            json.append("]}");
            // The JSON goes to the file_name file, and the stream is then closed.
            writeResult(json.toString());
        }
    }

    /**
     * Lines are joined with no separator, so line breaks in the segment file are dropped. A read
     * error leaves whatever was appended before it.
     */
    private void writeFileContent(StringBuilder json, String content) {
        // 逐行读取文件内容并拼接，文件不存在时写入空数组
        File file = new File(content);
        if (!file.exists()) {
            json.append("[]");
            return;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(content))) {
            String line;
            while ((line = in.readLine()) != null) {
                json.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized void writeResult(String str) {
        try {
            // If a stream is still open from WriteFile, the result is appended to that stream's
            // file rather than reopened by path.
            if (fileOutputStream != null && bufferedInputStream != null) {
                bufferedInputStream.write(str.getBytes());
                bufferedInputStream.flush();
            } else {
                fileOutputStream = new FileOutputStream(MMKV.mmkvWithID("mulProcess", 2).decodeString("file_name", ""), true);
                bufferedInputStream = new BufferedOutputStream(fileOutputStream);
                bufferedInputStream.write(str.getBytes());
                bufferedInputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing here lets the next WriteFile start with a new stream.
        WriteBreak();
    }

    public void clear() {
        ArrayList<TrajectoryRunData> recordList = new Gson().fromJson(MMKV.mmkvWithID("mulProcess", 2).decodeString("key_run_record", ""), new TypeToken<ArrayList<TrajectoryRunData>>() {
        }.getType());
        // Deletes the segment files #0 through #size, which are size+1 files and match those
        // WriteEnd reads. The combined result file is left in place.
        if (recordList != null && recordList.size() > 0) {
            for (int i = 0; i <= recordList.size(); i++) {
                File fileSun = new File(MMKV.mmkvWithID("mulProcess", 2).decodeString("file_name", "").split(".txt")[0] + "#" + i + ".txt");
                if (fileSun.isFile() && fileSun.exists()) {
                    fileSun.delete();
                }
            }
        }
    }
}
