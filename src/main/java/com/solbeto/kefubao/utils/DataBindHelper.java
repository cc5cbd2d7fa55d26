/*
 * Builds the display strings and picks the drawable ids for cloud-file list rows, recycle-bin
 * rows, downloaded-file rows and the purchase screen. Sizes go through
 * FileSizeUtil.FormetFileSize. Server timestamps are treated as seconds, multiplied by 1000 and
 * printed with the pattern "yyyy-MM-dd hh:mm". Prices are integers in hundredths, divided by 100
 * and printed with the pattern "#.##" after a "¥" sign. Both icon lookups depend on
 * getFileExtension, which returns the lowercased text after the last dot. Every method is static
 * and builds its own formatter on each call, so the class keeps no state between calls.
 */
package com.solbeto.kefubao.utils;

import android.text.SpannableStringBuilder;

import com.solbeto.kefubao.R;
import com.solbeto.kefubao.bean.CloudActivateBean;
import com.solbeto.kefubao.bean.CloudFileBean;
import com.solbeto.kefubao.bean.CloudFileRecycleBinBean;
import com.solbeto.kefubao.bean.CloudPowerBean;
import com.solbeto.kefubao.bean.CloudUpLoadBean;
import com.solbeto.kefubao.greendao.CloudUploadUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataBindHelper {
    /**
     * Accepts a CloudFileBean or a CloudUpLoadBean. Any other object keeps size 0, timestamp 0 and
     * an empty builder, so the result is "0B", the epoch time and then the label with nothing
     * after it. Parts are joined as size, two spaces, time, two spaces, " 上传工号：", then the
     * uploader part.
     */
    public static SpannableStringBuilder getCloudFileAdapterMessage(Object object) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        long size = 0;
        Long timestamp = 0L;
        if (object instanceof CloudFileBean) {
            CloudFileBean cloudFileBean = (CloudFileBean) object;
            size = cloudFileBean.getSize();
            // upload_at is read as seconds here and multiplied by 1000 below, like delete_at in
            // the recycle-bin method.
            timestamp = cloudFileBean.getUpload_at();
            // Looks up the locally stored upload record whose oss_object key matches this cloud
            // file.
            CloudUpLoadBean cloudUpLoadBean = CloudUploadUtil.getInstance().selectByOss_Object(cloudFileBean.getOss_object());
            LogUtil.i("选择的文件-------------" + cloudUpLoadBean + "\n是什么----" + (cloudUpLoadBean != null && ConversionBean.isNull(cloudUpLoadBean.getPath())));
            SpannableStringBuilder sspb;
            if (cloudUpLoadBean != null && !ConversionBean.isNull(cloudUpLoadBean.getPath())) {
                File file = new File(cloudUpLoadBean.getPath());
                boolean exists = file.exists();
            }
            SpannableStringBuilder uploaderSsB = new SpannableStringBuilder();

            sspb = new SpannableStringBuilder();
            // For a CloudFileBean the uploader part is the uploader number, two spaces and an
            // empty builder, so this row's text ends in two spaces.
            stringBuilder = uploaderSsB.append(cloudFileBean.getUploader_number())
                    .append("  ")
                    .append(sspb);
        } else if (object instanceof CloudUpLoadBean) {
            CloudUpLoadBean cloudFileBean = (CloudUpLoadBean) object;
            size = cloudFileBean.getSize();
            timestamp = cloudFileBean.getUpload_at();
            // For a local upload record the uploader number alone is the tail, with nothing
            // appended after it.
            stringBuilder = new SpannableStringBuilder(cloudFileBean.getUploader_number());
        }
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date = new Date();
        // Seconds become milliseconds here. For example, 1700000000 becomes 1700000000000 ms,
        // which is then formatted in the device's default time zone.
        date.setTime(timestamp * 1000);
        String uploadTime = mSimpleDateFormat.format(date);
        // Worked example: a size of 2048 bytes gives "2KB", and a size of 0 gives "0B".
        String fileSize = FileSizeUtil.FormetFileSize(size);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(fileSize)
                .append("  ")
                .append(uploadTime)
                .append("  ")
                .append(" 上传工号：")
                .append(stringBuilder);
        return spannableStringBuilder;
    }

    /**
     * Maps a file name to the small list-row ("subpage") icon. Matching ignores case, because the
     * extension is lowercased: "Report.PDF" gives "pdf" and so folder_pdf_subpage. "a.tar.gz"
     * gives "gz" and so the archive icon. A null name, or a name without a dot, gives "" and falls
     * to folder_wz_subpage.
     */
    public static int getCloudFileAdapterIcon(String FileName) {
        int resId = 0;
        String fN = getFileExtension(FileName);

        // A switch on a String needs a non-null value. getFileExtension returns "" instead of
        // null, so this switch is reached safely even for a null file name.
        switch (fN) {
            case "pdf":
                resId = R.drawable.folder_pdf_subpage;
                break;
            case "wps":
            case "wpt":
            case "doc":
            case "dot":
            case "docx":
            case "rtf":
                resId = R.drawable.folder_word_subpage;
                break;
            case "dps":
            case "dpt":
            case "pps":
            case "ppt":
            case "potx":
            case "ppam":
            case "ppsx":
            case "pptx":
            case "thmx":
            case "pot":
            case "ppa":
                resId = R.drawable.folder_ppt_subpage;
                break;
            case "csv":
            case "et":
            case "ett":
            case "xls":
            case "xlt":
            case "xlsb":
            case "xlsm":
            case "xlsx":
                resId = R.drawable.folder_excel_subpage;
                break;
            case "7z":
            case "rar":
            case "zip":
            case "gz":
                resId = R.drawable.folder_ysb_subpage;
                break;
            case "mp3":
            case "wma":
            case "aif":
            case "aiff":
            case "cda":
            case "wav":
            case "midi":
            case "mid":
            case "m4a":
            case "flac":
            case "ape":
            case "ogg":
            case "amr":
            case "ac3":
                resId = R.drawable.folder_yp_subpage;
                break;
            case "mp4":
            case "rmvb":
            case "avi":
            case "m4v":
            case "mkv":
            case "3gp":
            case "asx":
            case "mpg":
            case "mov":
            case "asf":
            case "flv":
            case "wmv":
            case "swf":
            case "rm":
            case "mpeg":
            case "mpeg4":
                resId = R.drawable.folder_sp_subpage;
                break;
            case "txt":
                resId = R.drawable.folder_txt_subpage;
                break;
            case "bmp":
            case "ico":
            case "gif":
            case "tif":
            case "jpg":
            case "jpeg":
            case "tiff":
            case "png":
            case "tga":
            case "webp":
            case "dds":
                resId = R.drawable.folder_tp_subpage;
                break;
            default:
                resId = R.drawable.folder_wz_subpage;
        }
        return resId;
    }

    /**
     * Uses the same extension groups as getCloudFileAdapterIcon but returns the "homepage"
     * drawables. When an extension is added, both switches must be kept in step, or the two
     * screens will show different icons.
     */
    public static int getCloudFileChatAdapterIcon(String FileName) {
        int resId = 0;
        String fN = getFileExtension(FileName);
        switch (fN) {
            case "pdf":
                resId = R.drawable.folder_pdf_homepage;
                break;
            case "doc":
            case "dot":
            case "docx":
            case "rtf":
            case "wps":
            case "wpt":
                resId = R.drawable.folder_word_homepage;
                break;
            case "dps":
            case "dpt":
            case "pot":
            case "ppa":
            case "pps":
            case "ppt":
            case "potx":
            case "ppam":
            case "ppsx":
            case "pptx":
            case "thmx":
                resId = R.drawable.folder_ppt_homepage;
                break;
            case "csv":
            case "et":
            case "ett":
            case "xls":
            case "xlt":
            case "xlsb":
            case "xlsm":
            case "xlsx":
                resId = R.drawable.folder_excel_homepage;
                break;
            case "rar":
            case "zip":
            case "7z":
            case "gz":
                resId = R.drawable.folder_ysb_homepage;
                break;
            case "mp3":
            case "wma":
            case "aif":
            case "aiff":
            case "cda":
            case "wav":
            case "midi":
            case "mid":
            case "m4a":
            case "flac":
            case "ape":
            case "ogg":
            case "amr":
            case "ac3":
                resId = R.drawable.folder_yp_homepage;
                break;
            case "mp4":
            case "rmvb":
            case "avi":
            case "m4v":
            case "mkv":
            case "3gp":
            case "asx":
            case "mpg":
            case "mov":
            case "asf":
            case "flv":
            case "wmv":
            case "swf":
            case "rm":
            case "mpeg":
            case "mpeg4":
                resId = R.drawable.folder_sp_homepage;
                break;
            case "txt":
                resId = R.drawable.folder_txt_homepage;
                break;
            case "bmp":
            case "ico":
            case "gif":
            case "tif":
            case "jpg":
            case "jpeg":
            case "tiff":
            case "png":
            case "tga":
            case "webp":
            case "dds":
                resId = R.drawable.folder_tp_homepage;
                break;
            default:
                resId = R.drawable.folder_wz_homepage;
        }
        return resId;
    }

    /**
     * Returns folder_select only when neither id is flagged by ConversionBean.isNull and the two
     * ids are equal, compared case-sensitively. Every other case, including a missing selection,
     * returns folder_wxz.
     */
    public static int getCloudFileAdapterSelect(String File_id, String Select_id) {
        int resId = 0;

        if (ConversionBean.isNull(File_id)) {
            resId = R.drawable.folder_wxz;
        } else if (ConversionBean.isNull(Select_id)) {
            resId = R.drawable.folder_wxz;
        } else {
            if (File_id.equals(Select_id)) {
                resId = R.drawable.folder_select;
            } else {
                resId = R.drawable.folder_wxz;
            }
        }
        return resId;
    }


    public static String getFileExtension(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return "";
        }
        // Only the last dot counts. For example, "name.tar.gz" gives "gz", "file." gives "" and
        // ".bashrc" gives "bashrc".
        int lastDotIndex = filePath.lastIndexOf('.');
        if (lastDotIndex == -1) {
            // 没有找到扩展名分隔符
            return "";
        } else {
            // 提取扩展名并转换为小写
            return filePath.substring(lastDotIndex + 1).toLowerCase();
        }
    }


    /**
     * Produces "number (role) " with a trailing space. "god" maps to 创建者, "admin" maps to 超级管理员,
     * and any other role not flagged by isNull maps to 员工. A flagged role leaves the parentheses
     * empty, as in "1001 () ". A null bean returns "".
     */
    public static String getNumberText(CloudPowerBean cloudPowerBean) {
        if (cloudPowerBean==null){
            return "";
        }
        String roleName = "";
        if (!ConversionBean.isNull(cloudPowerBean.getRole())) {
            // The role comparison is exact and case-sensitive, so "Admin" falls through to 员工.
            if (cloudPowerBean.getRole().equals("god")) {
                roleName = "创建者";
            } else {
                if (cloudPowerBean.getRole().equals("admin")) {
                    roleName = "超级管理员";
                } else {
                    roleName = "员工";
                }
            }
        }
        return cloudPowerBean.getNumber() + " (" + roleName + ") ";
    }

    /**
     * Like the upload message, delete_at is read as seconds. A non-matching object gives 0B, the
     * epoch time and an empty deleter.
     */
    public static String getCloudFileRecycleBinAdapterMessage(Object object) {
        long size = 0, timestamp = 0;
        String delter = "";
        if (object instanceof CloudFileRecycleBinBean) {
            CloudFileRecycleBinBean cloudFileBean = (CloudFileRecycleBinBean) object;
            size = cloudFileBean.getSize();
            timestamp = cloudFileBean.getDelete_at();
            delter = cloudFileBean.getDeleter_number();
        }
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date date = new Date();
        date.setTime(timestamp * 1000);
        String uploadTime = mSimpleDateFormat.format(date);
        String fileSize = FileSizeUtil.FormetFileSize(size);
        String num = "删除工号：" + delter;
        return fileSize + "  " + uploadTime + "  " + num;
    }

    /**
     * The price is in hundredths. For example, 1990 becomes 19.9 and prints "¥19.9", and 2000
     * prints "¥20", because "#.##" drops trailing zeros. 1 prints "¥0.01".
     */
    public static String getZheKouPrice(int price) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double priceDouble = (double) price / 100;
        String priceStr = decimalFormat.format(priceDouble);
        return "¥" + priceStr;
    }

    /**
     * Every branch adds one year to today, so the result does not depend on the bean's combos. The
     * returned text is a yyyy-MM-dd date.
     */
    public static String getCloudExport(CloudActivateBean cloudActivateBean) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (cloudActivateBean.getAdvanced_cloud_combo() != null) {
            if (cloudActivateBean.getSelecCapacityComboBean() != null) {
                if (cloudActivateBean.getSelectDownloadTrafficComboBean() != null) {
                    calendar.add(Calendar.YEAR, 1); // 给年数加1
                } else {
                    calendar.add(Calendar.YEAR, 1); // 给年数加1
                }
            } else {
                calendar.add(Calendar.YEAR, 1); // 给年数加1
            }
        }else{
            calendar.add(Calendar.YEAR, 1); // 给年数加1
        }
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds, so the
        // Calendar's millis can be passed directly.
        String priceStr = sdf.format(calendar.getTimeInMillis());
        return priceStr;
    }

    /**
     * The amount due is the sum of the capacity combo price and the download-traffic combo price,
     * with a missing combo counting as 0. For example, 5000 + 1200 gives 62.0, which prints "¥62".
     */
    public static String getYingFuPrice(CloudActivateBean cloudActivateBean) {
        if (cloudActivateBean == null) {
            return "";
        }
        int price1 = 0, price2 = 0;
        if (cloudActivateBean.getSelecCapacityComboBean() != null) {
            price1 = cloudActivateBean.getSelecCapacityComboBean().getPrice();
        }
        if (cloudActivateBean.getSelectDownloadTrafficComboBean() != null) {
            price2 = cloudActivateBean.getSelectDownloadTrafficComboBean().getPrice();
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double priceDouble = (double) (price1 + price2) / 100;
        String priceStr = decimalFormat.format(priceDouble);
        return "¥" + priceStr;
    }

    /**
     * Takes the same sum as getYingFuPrice, then subtracts the advanced combo's remaining worth.
     * For example, 5000 + 1200 - 2000 = 4200 gives "¥42". When the worth exceeds the sum, the text
     * is negative: 1000 - 1500 gives "¥-5".
     */
    public static String getShiFuPrice(CloudActivateBean cloudActivateBean) {
        if (cloudActivateBean == null) {
            return "";
        }
        int price1 = 0, price2 = 0, price3 = 0;
        if (cloudActivateBean.getSelecCapacityComboBean() != null) {
            price1 = cloudActivateBean.getSelecCapacityComboBean().getPrice();
        }
        if (cloudActivateBean.getSelectDownloadTrafficComboBean() != null) {
            price2 = cloudActivateBean.getSelectDownloadTrafficComboBean().getPrice();
        }
        // The advanced combo is read with no null check, so callers must set it before calling
        // this method.
        price3 = cloudActivateBean.getAdvanced_cloud_combo().getRemaining_worth();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double priceDouble = ((double) (price1 + price2 - price3)) / 100;
        String priceStr = decimalFormat.format(priceDouble);
        return "¥" + priceStr;
    }

    /**
     * Parses a "yyyy-MM-dd" string as local midnight in the default time zone and returns epoch
     * milliseconds. When the string cannot be parsed, the stack trace is printed and -1 is
     * returned.
     */
    public static long dateStrToTimestamp(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Describes a local file as its size and its last-modified time. A null or missing file
     * returns "该文件不存在".
     */
    public static String getCloudFileDownloadedAdapterMessage(File file) {
        if (file != null && file.exists()) {
            String size = FileSizeUtil.FormetFileSize(file.length());
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
            Date date = new Date();
            // lastModified() is already in milliseconds, so unlike the server timestamps above it
            // is not multiplied by 1000.
            date.setTime(file.lastModified());
            String uploadTime = mSimpleDateFormat.format(date);
            return size + "  " + uploadTime;
        }
        return "该文件不存在";
    }
}
