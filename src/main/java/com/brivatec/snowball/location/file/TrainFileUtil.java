/*
 * A singleton that writes training trajectory points into a text file shaped as a bracketed,
 * comma-separated list. The first write to a new file opens it with "[", later writes add
 * ",point", and WriteEnd adds "]" and closes. A new file is created as Train_<current millis>.txt
 * under /DCIM/trajector-train/, and its path is stored as file_train_name in the "mulProcess" MMKV
 * instance. The isRunning flag ties the calls together: it is raised when a new file starts and
 * lowered by WriteEnd.
 */
package com.brivatec.snowball.location.file;

import android.os.Environment;

import com.tencent.mmkv.MMKV;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TrainFileUtil {

    private static TrainFileUtil fileUtil = null;

    /**
     * Kept open between WriteFile calls and nulled by WriteEnd, so the next WriteFile opens a
     * stream again.
     */
    private FileOutputStream fileOutputStream;
    private BufferedOutputStream bufferedInputStream;
    private String STR_START = "[";
    private String STR_END = "]";

    /**
     * Starts true and is set true again only when a new file is started. After WriteEnd, appends
     * to an existing file are skipped until a new file begins.
     */
    private Boolean isRunning = true;

    public static TrainFileUtil getInstance() {
        if (null == fileUtil) {
            fileUtil = new TrainFileUtil();
        }
        return fileUtil;
    }
    private File createFile(File folder, String traId, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        String filename = prefix + traId + suffix;
        return new File(folder, filename);
    }
    /**
     * 创建训练轨迹文件并记录路径
     */
    private File makeImageUri() {
        File takeImageFile = new File(Environment.getExternalStorageDirectory(), "/DCIM/trajector-train/");
        takeImageFile = createFile(takeImageFile, String.valueOf(System.currentTimeMillis()), "Train_", ".txt");
        // Records the new file's path so other code can find it through MMKV.
        MMKV.mmkvWithID("mulProcess", 2).encode("file_train_name", takeImageFile.getAbsolutePath());
        return takeImageFile;
    }
    public void WriteFile(String str, String name) {
        String writeStr;
        StringBuilder writeStr1 ;
        try {
            if (fileOutputStream != null && bufferedInputStream != null) {
                if(isRunning) {
                    writeStr = "," + str;
                    bufferedInputStream.write(writeStr.getBytes());
                    bufferedInputStream.flush();
                }
            } else {
                // A null name becomes an empty path, which does not exist, so a new file is
                // created.
                File file = new File(name == null ? "" : name);
                boolean isExist = file.exists();
                if (isExist) {
                    fileOutputStream = new FileOutputStream(name, true);
                } else {
                    fileOutputStream = new FileOutputStream(makeImageUri().toString(), true);
                }
                bufferedInputStream = new BufferedOutputStream(fileOutputStream);
                writeStr1 = new StringBuilder();
                // An existing file is continued with a comma and no "[", on the assumption that
                // its opening bracket was written before.
                if (isExist) {
                    if(isRunning) {
                        writeStr1.append(",");
                        writeStr1.append(str);
                        bufferedInputStream.write(writeStr1.toString().getBytes());
                        bufferedInputStream.flush();
                    }
                } else {

                    // Starting a new file re-enables writing. WriteFile("a", null), WriteFile("b",
                    // path) and WriteEnd() give "[a,b]".
                    isRunning = true;
                    writeStr1.append(STR_START);
                    writeStr1.append(str);

                    bufferedInputStream.write(writeStr1.toString().getBytes());
                    bufferedInputStream.flush();
                }
            }
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void WriteEnd() {
        if(fileOutputStream != null && bufferedInputStream != null){
            try {
                // The closing bracket is written only while writing is enabled. Ending twice, or
                // ending a stream opened after a previous end, adds no second "]".
                if (isRunning) {
                    bufferedInputStream.write(STR_END.getBytes());
                }
                isRunning = false;
                bufferedInputStream.flush();
                bufferedInputStream.close();
               fileOutputStream.close() ;
            }catch (IOException e) {
                e.printStackTrace();
            }finally {
                // Both fields are nulled even when closing fails, so the next WriteFile reopens a
                // file.
                bufferedInputStream = null;
                fileOutputStream = null;
            }
        }
    }
}
