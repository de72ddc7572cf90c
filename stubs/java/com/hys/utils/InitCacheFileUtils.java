// Stand-in for com.hys.utils InitCacheFileUtils (served by no registry): makes the folder
// <external storage>/<dirName>/<imgDirName> that compressed pictures are saved into.
package com.hys.utils;

import java.io.File;

public class InitCacheFileUtils {
    public static void initImgDir(String dirName, String imgDirName) {
        new File(new SdcardUtils().getSDPATH() + dirName + "/" + imgDirName).mkdirs();
    }
}
