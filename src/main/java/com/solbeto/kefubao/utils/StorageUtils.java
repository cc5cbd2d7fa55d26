/*
 * Reports storage sizes in bytes by asking StatFs for block counts and multiplying them by the
 * block size. It covers free and total space on the internal data partition and free space on
 * external storage. For example, 1000 available blocks of 4096 bytes give 4,096,000 bytes.
 */
package com.solbeto.kefubao.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
    /**
     * 内存可用大小
     * @return
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory(); // 获取内存信息
        StatFs stat = new StatFs(path.getPath()); // 获取信息状态
        long blockSize = stat.getBlockSizeLong(); // 信息块的大小
        long availableBlocks = stat.getAvailableBlocksLong(); // 信息块可用数量
        LogUtil.i("blockSize-----" + blockSize + "------availableBlocks--------" + availableBlocks);
        // Both factors are long, so the product does not overflow the way an int product could on
        // large partitions.
        return availableBlocks * blockSize; // 文件可用大小
    }
    /**
     * SD卡可用大小，这里返回的是byte，未挂载时返回-1
     * @return
     */
    public static long getAvailableExternalMemorySize() {
        // Any state other than MEDIA_MOUNTED gives -1, including MEDIA_MOUNTED_READ_ONLY.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory(); // 获取SDCard信息
            StatFs stat = new StatFs(path.getPath()); // 获取信息状态
            long blockSize = stat.getBlockSizeLong(); // 信息块的大小
            long availableBlocks = stat.getAvailableBlocksLong(); // 信息块可用数量
            return availableBlocks * blockSize; // 文件可用大小
        } else {
            return -1;
        }
    }
    /**
     * 总存储空间
     * @return
     */
    public static  long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory(); // 获取内存信息
        StatFs stat = new StatFs(path.getPath()); // 获取信息状态
        // These older int getters are assigned to longs before the multiplication, so the product
        // is computed in long arithmetic.
        long blockSize = stat.getBlockSize(); // 信息块的大小
        long totalBlocks = stat.getBlockCount(); // 信息块的总数量
        return totalBlocks * blockSize; // 文件总大小
    }
}
