/*
 * Static helpers for string resources and string checks, date formatting and date arithmetic, dp
 * to pixel conversion, saving and downsampling pictures on external storage, and starting the
 * crop, video and picture-viewer screens. GetString works through a Context that setContext must
 * store first. isFastDoubleClick keeps the time of the last accepted click in a static field
 * shared by every caller. The private decode and writeJpeg are the shared steps behind getimage,
 * saveBitmap and compressPathToFileCustom.
 */
package com.nordezo.jadeurban.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nordezo.jadeurban.R;
import com.nordezo.jadeurban.activity.VideoAty;
import com.nordezo.jadeurban.imagebrower.ImagePagerActivity;
import com.nordezo.jadeurban.market.bean.GoodsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class Tools {

    /**
     * Must be set through setContext before GetString is called.
     */
    private static Context context;
    /**
     * Time of the last click that isFastDoubleClick let through; it starts at 0.
     */
    private static long lastClickTime;

    public static void setContext(Context mContext) {
        context = mContext;
    }

    /**
     * 按名称取字符串资源
     */
    public static String GetString(String name) {
        // Looks up the string resource id by name in this package; an unknown name gives id 0, and
        // getString then throws.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** null、空串或 "null" */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || str.equals("null");
    }

    public static boolean isMobileNO(String mobiles) {
        // Eleven digits: a 1, then 3 to 9, then nine more, e.g. 15000000000 passes and 12000000000
        // fails; null gives false.
        return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    public static boolean isNumeric(String str) {
        // The star lets the empty string pass.
        return Pattern.matches("[0-9]*", str);
    }

    /** 距上次点击不到 ms 毫秒时为 true */
    public static boolean isFastDoubleClick(long ms) {
        long time = System.currentTimeMillis();
        // A rejected click does not move lastClickTime, so the window is always measured from the
        // last accepted click.
        if (time - lastClickTime < ms) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 标签（字符串资源）后接红色的值
     */
    public static CharSequence setTextStyle(Context mContext, int strRes, String value) {
        // Uses R.color.red for the value.
        return setTextStyle(mContext, R.color.red, mContext.getString(strRes), value);
    }

    /**
     * text 后接颜色为 colorRes 的 value
     */
    public static CharSequence setTextStyle(Context mContext, int colorRes, String text, String value) {
        SpannableString span = new SpannableString(text + value);
        // The span starts at text.length(), so only value is coloured, e.g. text "Price:" and
        // value "12" colour characters 6 to 8.
        span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorRes)), text.length(),
                span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** 今天，yyyy-MM-dd */
    public static String GetDataTime() {
        // Uses the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** 本月，yyyy-MM */
    public static String GetNowYears() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** yyyy-MM-dd 转为 yyyyMMdd 的整数 */
    public static int DataToInt(String date) {
        try {
            // Dropping the dashes through a parse and reformat gives a number that sorts in date
            // order; unparseable input gives 0.
            return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new SimpleDateFormat("yyyy-MM-dd").parse(date)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * date（格式 format）加上年、月、日后的日期
     */
    public static String GetSysDate(String format, String date, int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure the input comes back unchanged.
            calendar.setTime(sdf.parse(date));
        } catch (ParseException e) {
            return date;
        }
        // Years, then months, then days are added in that order; Calendar clamps the day when a
        // month is shorter, so one month after the 31st lands on the next month's last day.
        calendar.add(Calendar.YEAR, year);
        calendar.add(Calendar.MONTH, month);
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return sdf.format(calendar.getTime());
    }

    /** 年月规范为 yyyy-MM */
    public static Object StringToDate(String yearMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            // Parsing and formatting again normalises the text, e.g. a month written as 3 becomes
            // 03; unparseable input is returned as given.
            return sdf.format(sdf.parse(yearMonth));
        } catch (ParseException e) {
            return yearMonth;
        }
    }

    /** 补足两位 */
    public static String pad(int c) {
        // e.g. 7 gives "07" and 12 gives "12".
        return c >= 10 ? String.valueOf(c) : "0" + c;
    }

    /** yyyy-MM-dd 是星期几 */
    public static String getWeek(String date) {
        try {
            // The day name is always in English, whatever the device locale; unparseable input
            // gives an empty string.
            return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    public static int dip2px(Context mContext, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5
        // and becomes 5.
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int Dp2Px(Context mContext, float dp) {
        return dip2px(mContext, dp);
    }

    public static String getSDcardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getPhotoFileName() {
        // The name comes from the current second, so calls within the same second get the same
        // name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
    }

    /**
     * 保存图片，返回文件路径
     */
    public static String saveBitmap(Bitmap bitmap) {
        // Writes a quality 100 JPEG under JadeUrban/photos and returns null when writing fails.
        File file = new File(getSDcardPath() + "/JadeUrban/photos/" + getPhotoFileName());
        return writeJpeg(bitmap, file, 100) ? file.getPath() : null;
    }

    /** 按比例缩小读入的图片 */
    public static Bitmap getimage(String path) {
        // Downsamples until neither side is twice 480 by 800 or more.
        return decode(path, 480, 800);
    }

    /**
     * 把图片缩小到不超过 width x height，压缩保存后返回文件
     */
    public static File compressPathToFileCustom(String path, int width, int height) {
        // Keeps the source file name under JadeUrban/compress, so compressing two files of the
        // same name leaves only the later one.
        File file = new File(getSDcardPath() + "/JadeUrban/compress/" + new File(path).getName());
        Bitmap bitmap = decode(path, width, height);
        // When decoding fails nothing is written, but the File is still returned.
        if (bitmap != null) {
            writeJpeg(bitmap, file, 80);
        }
        return file;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the picture's size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while halving once more would still leave a side at or above the
        // target, e.g. 2000x3000 toward 480x800 ends at 4 and decodes about 500x750.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        // Creates the folder on first use.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            // compress's result is not checked, so true only means the stream opened and closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 裁剪图片（1:1），结果在返回 Intent 的 "data" 中
     */
    public static void intentCrop(Activity activity, Uri uri, int requestCode) {
        // Asks whatever activity handles the camera crop action for a square 250 by 250 JPEG;
        // return-data puts the Bitmap itself in the result rather than in a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void playVideo(Context mContext, String path) {
        Intent intent = new Intent(mContext, VideoAty.class);
        intent.putExtra("video_path", path);
        mContext.startActivity(intent);
    }

    /**
     * 查看大图：extra "image_urls" 为图片列表（PicsEntity），"image_index" 为起始位置
     */
    public static void intentImageDetails(Context mContext, ArrayList<GoodsBean.PicsEntity> pics, int position) {
        Intent intent = new Intent(mContext, ImagePagerActivity.class);
        intent.putParcelableArrayListExtra("image_urls", pics);
        intent.putExtra("image_index", position);
        mContext.startActivity(intent);
    }

    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses v's window token, so v should be attached to a window.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
