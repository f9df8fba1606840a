/*
 * A static utility holder with no instances. It keeps many public tuning values and flags, and
 * offers helpers for distance, permission and settings checks, reflection, parsing an integer
 * between delimiters, hex and digest encoding, and approximate float equality. It also builds a
 * request-parameter string from cell, wifi and location inputs and picks a level in q from speed
 * and scan data. Other helpers query the network type, an IPv6 address and one line of shell
 * output, and resolve storage directories. The six-argument builder reads d and the thresholds as,
 * at, au, av and aw, then writes q, so callers see q from the latest build. The directory helpers
 * h, i and j need the service context from com.baidu.location.f; a null context makes them return
 * null through their catch blocks.
 */
package com.baidu.location.e;

import app.strings.StringLookup;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.teltavio.qtmm.proxy.PrivacyProxyCall;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Every field and method is static, so any value set here is shared by all callers of the class.
 */
public class j {

    /**
     * All fields are public and mutable; methods in this class touch only d, o, q, as, at, au, av,
     * aw and aM, and neither read nor write the rest.
     */
    public static boolean a;
    public static double[] aI;
    public static boolean b_3;
    public static boolean c;
    /**
     * Read by the six-argument builder: a nonzero d with a nonzero ssMode selects f.c(loc), and d
     * must be 0 or 1 to reach q=1, or 0, 1 or 3 to reach q=2.
     */
    public static int d;
    private static String aM = StringLookup.lookup("", "");
    public static String e = StringLookup.lookup("", "");
    private static String aN = StringLookup.lookup("", "");
    private static String aO = StringLookup.lookup("", "");
    private static String aP = StringLookup.lookup("", "");
    private static String aQ = StringLookup.lookup("", "");
    private static String aR = StringLookup.lookup("", "");
    private static String aS = StringLookup.lookup("", "");
    public static String f_3 = StringLookup.lookup("", "");
    public static String g = StringLookup.lookup("", "");
    public static boolean h = false;
    public static boolean i = false;
    public static boolean j = false;
    public static boolean k = false;
    public static boolean l = false;
    public static boolean m = false;
    public static String n = StringLookup.lookup("", "");
    /**
     * Prefix in a(String); while it stays empty, the encrypted input is just the fixed string
     * followed by the parameter.
     */
    public static String o = "";
    public static boolean p = true;
    /**
     * The six-argument builder rewrites this on every call to 1, 2 or 3; 3 is the initial value
     * and also the result for missing inputs or any exception.
     */
    public static int q = 3;
    public static double r = 0.0;
    public static double s = 0.0;
    public static double t = 0.0;
    public static double u = 0.0;
    public static int v = 0;
    public static byte[] w = null;
    public static boolean x = false;
    public static int y = 0;
    public static float z = 1.1F;
    public static float A = 2.2F;
    public static float B = 2.3F;
    public static float C = 3.8F;
    public static int D = 3;
    public static int E = 10;
    public static int F = 2;
    public static int G = 7;
    public static int H = 20;
    public static int I = 70;
    public static int J = 120;
    public static float K = 2.0F;
    public static float L = 10.0F;
    public static float M = 50.0F;
    public static float N = 200.0F;
    public static int O = 16;
    public static int P = 32;
    public static float Q = 0.9F;
    public static int R = 10000;
    public static float S = 0.5F;
    public static float T = 0.0F;
    public static float U = 0.1F;
    public static int V = 30;
    public static int W = 100;
    public static int X = 0;
    public static int Y = 0;
    public static int Z = 0;
    public static int aa = 7 * 60 * 1000;
    public static boolean ab = true;
    public static boolean ac = true;
    public static int ad = 20;
    public static int ae = 300;
    public static int af = 1000;
    public static int ag = Integer.MAX_VALUE;
    /**
     * Evaluates to 900000; ai and aa evaluate to 420000, aj to 180000 and am to 300000.
     */
    public static long ah = 15 * 60 * 1000;
    public static long ai = 7 * 60 * 1000;
    public static long aj = 3 * 60 * 1000;
    public static long ak = 0L;
    public static long al = 15L;
    public static long am = 5 * 60 * 1000;
    public static int an = 1000;
    public static int ao = 0;
    public static int ap = 30000;
    public static int aq = 30000;
    public static float ar = 10.0f;
    /**
     * as and at are compared with Location.getSpeed(), in metres per second: a speed below 6.0 can
     * reach q=1, and a speed below 10.0 can reach q=2.
     */
    public static float as = 6.0f;
    public static float at = 10.0f;
    /**
     * au and av are compared with wifi.h(), and aw with wifi.a(), in the q=1 and q=2 tests.
     */
    public static int au = 60;
    public static int av = 70;
    public static int aw = 6;
    public static String ax = null;
    public static boolean ay = false;
    public static int az = 16;
    public static float aA = 0.75F;
    /**
     * This is the float -0.1f widened to double, which is why it is not exactly -0.1.
     */
    public static double aB = -0.10000000149011612;
    public static int aC = 0;
    public static boolean aD = false;
    public static int aE = -1;
    public static int aF = 10;
    public static int aG = 3;
    public static int aH = 40;
    public static int aJ = 1;
    public static int aK = 1;
    public static int aL = 1;

    /**
     * 两点大地距离(米)。
     */
    public static double a(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0]; bearing slots are filled
        // only when the array is longer, so one slot is enough.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }

    /**
     * 读取 Settings.System int。失败时返回 2。
     */
    public static int a(Context ctx) {
        try {
            return Settings.System.getInt(ctx.getContentResolver(),
                    StringLookup.lookup("", ""), 0);
        } catch (Exception e) {
            // A null ctx or any resolver failure gives 2, a value distinct from the supplied
            // default 0, so an error can be told apart from an absent setting.
            return 2;
        }
    }

    /**
     * 检查权限;granted 或出错返回 1,denied 返回 0。
     */
    public static int a(Context ctx, String permName) {
        int r = 1;
        try {
            // checkPermission returns PERMISSION_GRANTED (0) when granted, so any nonzero result
            // counts as denied; an exception keeps the optimistic 1.
            if (ctx.checkPermission(permName, android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
                r = 0;
            }
        } catch (Exception e) {
            r = 1;
        }
        return r;
    }

    /**
     * 通用反射:调用无参 int 方法并返回结果。
     */
    public static int a(Object obj, String methodName) throws Exception {
        // getDeclaredMethod sees only methods declared on the runtime class itself, so an
        // inherited method raises NoSuchMethodException to the caller.
        Method m = obj.getClass().getDeclaredMethod(methodName, new Class[0]);
        if (!m.isAccessible()) {
            m.setAccessible(true);
        }
        Object result = m.invoke(obj, new Object[0]);
        // A non-Integer return throws ClassCastException, and a void method yields null, which
        // throws NullPointerException on unboxing; both propagate through throws Exception.
        return ((Integer) result).intValue();
    }

    /**
     * 从 {@code s} 抽取 {@code open} 与 {@code close} 分隔符之间的子串并解析为 int。
     *
     * 返回 Integer.MIN_VALUE 作为哨兵值,以区分"空输入/未发现/解析失败"与有效数值 0。
     */
    public static int a(String s, String open, String close) {
        if (s == null || s.equals("")) {
            return Integer.MIN_VALUE;
        }
        int i = s.indexOf(open);
        if (i == -1) {
            return Integer.MIN_VALUE;
        }
        // Example: s = "x[42]y" with open "[" and close "]": i=1, start=2, j=4, sub "42", and the
        // result is 42.
        int start = i + open.length();
        // The search starts after the opening delimiter, so a close delimiter that appears earlier
        // in s is ignored.
        int j = s.indexOf(close, start);
        if (j == -1) {
            return Integer.MIN_VALUE;
        }
        String sub = s.substring(start, j);
        if (sub == null || sub.equals("")) {
            return Integer.MIN_VALUE;
        }
        try {
            // parseInt accepts a leading sign, but surrounding spaces or overflow beyond int range
            // throw, which gives the sentinel.
            return Integer.parseInt(sub);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * 当前本地时间(年、月、日、时、分、秒)按固定格式拼成的字符串。
     */
    public static String a() {
        Calendar cal = Calendar.getInstance();
        int day   = cal.get(Calendar.DATE);
        int year  = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; all fields are in the default time zone.
        int month = cal.get(Calendar.MONTH) + 1;
        int hour  = cal.get(Calendar.HOUR_OF_DAY);
        int min   = cal.get(Calendar.MINUTE);
        int sec   = cal.get(Calendar.SECOND);
        // A fixed locale keeps the formatted numbers independent of the device's default locale.
        return String.format(Locale.CHINA,
                StringLookup.lookup("", ""),
                year, month, day, hour, min, sec);
    }

    /**
     * 默认参数拼接。与六参数版本相同,但 underGpsOnly=false。
     */
    public static String a(com.baidu.location.c.a cell, com.baidu.location.c.h wifi,
                           Location loc, String extra, int ssMode) {
        return a(cell, wifi, loc, extra, ssMode, false);
    }

    /**
     * 完整参数拼接,同时根据速度与扫描情况设置 q。
     */
    public static String a(com.baidu.location.c.a cell, com.baidu.location.c.h wifi,
                           Location loc, String extra, int ssMode,
                           boolean underGpsOnly) {
        // Segments are appended in this order: cell, wifi, location, the b.a() segment, extra, the
        // f.a().m() segment, then the place segment; the nullable ones are skipped when null.
        StringBuffer sb = new StringBuffer(2048);
        if (cell != null) {
            String c = com.baidu.location.c.b.a().b(cell);
            if (c != null) {
                sb.append(c);
            }
        }
        if (wifi != null) {
            // When ssMode is 0, underGpsOnly chooses b() over c(); any other ssMode uses d().
            String w = ssMode == 0
                    ? (underGpsOnly ? wifi.b() : wifi.c())
                    : wifi.d();
            if (w != null) {
                sb.append(w);
            }
        }
        if (loc != null) {
            // f.c(loc) is used only when both d and ssMode are nonzero; otherwise f.b(loc) is
            // used.
            String g = (d != 0 && ssMode != 0)
                    ? com.baidu.location.c.f.c(loc)
                    : com.baidu.location.c.f.b(loc);
            if (g != null) {
                sb.append(g);
            }
        }

        // The flag passed to b.a().a() is simply whether ssMode is 0.
        boolean isFirstCall = ssMode == 0;
        String m = b.a().a(isFirstCall);
        if (m != null) {
            sb.append(m);
        }

        if (extra != null) {
            sb.append(extra);
        }

        sb.append(com.baidu.location.c.f.a().m());
        String place = com.baidu.location.c.b.a().a(cell);
        // The place segment is added only while the total stays under 2000 characters. With 1900
        // characters already built, a 150-character segment is dropped (2050), while a
        // 99-character one fits (1999).
        if (place != null && place.length() + sb.length() < 2000) {
            sb.append(place);
        }

        // The string is fixed here, so the q computation below never changes what is returned.
        String result = sb.toString();

        // 按速度与扫描情况设置 q。
        try {
            if (loc != null && wifi != null) {
                float spd = loc.getSpeed();
                int gm = d;
                int lvl = wifi.h();
                int topCount = wifi.a();
                boolean idleFlag = wifi.i();
                // Example with the defaults: speed 5.0, d 0, h() 65, i() false. The first test
                // fails because 65 >= 60 and the idle flag is false; the second passes because 5.0
                // < 10.0 and 65 < 70, so q=2. With d=2 neither test can pass, so q=3.
                if (spd < as
                        && (gm == 1 || gm == 0)
                        && (lvl < au || idleFlag)) {
                    q = 1;
                } else if (spd < at
                        && (gm == 1 || gm == 0 || gm == 3)
                        && (lvl < av || topCount > aw)) {
                    q = 2;
                } else {
                    q = 3;
                }
            } else {
                q = 3;
            }
        } catch (Exception e) {
            // An exception from the wifi or location accessors sets 3 rather than leaving the
            // previous q.
            q = 3;
        }
        return result;
    }

    /**
     * 以 o 加固定串为前缀,经 {@link Jni#en1} 加密参数。
     */
    public static String a(String param) {
        // Concatenation order matters: o, then the fixed string, then param, all passed as one
        // string to Jni.en1.
        return Jni.en1(o
                + StringLookup.lookup("", "")
                + param);
    }

    /**
     * 字节→hex。每字节后追加 sep;isUpper 时转大写。
     */
    public static String a(byte[] bytes, String sep, boolean isUpper) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask b & 0xFF maps signed bytes to 0..255, so -1 becomes "ff" rather than
            // "ffffffff".
            String h = Integer.toHexString(b & 0xFF);
            if (isUpper) h = h.toUpperCase();
            // Only the one-digit values 0x0 to 0xf get the fixed string in front of them.
            if (h.length() == 1) sb.append(StringLookup.lookup("", ""));
            sb.append(h);
            // The separator follows every byte, the last one included, so a non-empty sep leaves a
            // trailing separator; an empty array gives "".
            sb.append(sep);
        }
        return sb.toString();
    }

    /**
     * 对 data 做摘要,再转为 hex(无分隔符)。
     */
    public static String a(byte[] data, boolean isUpper) {
        try {
            // The algorithm name comes from a lookup; if the runtime lacks it, the checked
            // exception is rethrown unchecked.
            MessageDigest md = MessageDigest.getInstance(StringLookup.lookup("", ""));
            md.reset();
            md.update(data);
            byte[] digest = md.digest();
            // The empty separator yields plain concatenated hex.
            return a(digest, "", isUpper);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 双精度近似相等,eps = FLT_EPSILON。
     */
    public static boolean a(double a, double b) {
        // The tolerance is the float epsilon, 2^-23, and it is absolute: 1e9 and 1e9+1 compare
        // unequal, while 1e-8 and 2e-8 compare equal, and NaN never compares equal.
        return Math.abs(a - b) <= 1.192092896e-07;
    }

    /**
     * 浮点近似相等,eps = FLT_EPSILON。
     */
    public static boolean a(float a, float b) {
        return Math.abs(a - b) <= 1.1920929E-7f;
    }

    /**
     * locType 是否落在 "valid" 区间 [101, 199] 或等于 62。
     */
    public static boolean a(BDLocation bd) {
        int lt = bd.getLocType();
        // Example: 161 and 62 pass, while 100 and 200 fail; a null bd throws NullPointerException.
        return (lt > 100 && lt < 200) || lt == 62;
    }

    /**
     * API 19 及以上读取 Settings.Secure int(失败返回 -1);更低版本返回 -2。
     */
    public static int b(Context ctx) {
        int value = -1;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // -1 is both the default for an absent key and the result after a swallowed
                // exception, so the two cannot be told apart; -2 marks only an SDK below 19.
                value = Settings.Secure.getInt(ctx.getContentResolver(),
                        StringLookup.lookup("", ""), -1);
            } catch (Exception e) {
            }
        } else {
            value = -2;
        }
        return value;
    }

    /**
     * 始终返回 false。
     */
    public static boolean b() {
        return false;
    }

    /**
     * 包是否已安装:调 PrivacyProxyCall.Proxy.getPackageInfo,
     * 捕到 NameNotFoundException 时返回 false。
     */
    public static boolean b(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // Flag 1 equals PackageManager.GET_ACTIVITIES. The returned info is discarded and only
            // the absence of NameNotFoundException matters; other exceptions propagate.
            PrivacyProxyCall.Proxy.getPackageInfo(pm, packageName, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Class.forName 捕 Throwable — 返回 clsName 是否可加载。
     */
    public static boolean b(String clsName) {
        try {
            // forName also initializes the class and runs its static initializers; catching
            // Throwable covers initializer and linkage errors as well as ClassNotFoundException.
            Class.forName(clsName);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * 找第一个非 loopback、且不以固定前缀开头的 IPv6 地址;找不到返回 ""。
     */
    public static String c() {
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            while (ifaces.hasMoreElements()) {
                NetworkInterface iface = ifaces.nextElement();
                Enumeration<InetAddress> addrs = iface.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // Interfaces and addresses are visited in enumeration order and the first
                    // match wins; any exception during enumeration yields "".
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet6Address)
                            && addr.getHostAddress() != null
                            && !addr.getHostAddress().startsWith(StringLookup.lookup("", ""))) {
                        return addr.getHostAddress();
                    }
                }
            }
            return "";
        } catch (Throwable th) {
            return "";
        }
    }

    /**
     * Runtime.exec + 读取单行输出。
     * 读不到时返回 null。
     */
    public static String c(String shellCmd) {
        BufferedReader reader = null;
        try {
            // Runtime.exec(String) splits the fixed prefix plus shellCmd on whitespace; quotes are
            // not interpreted.
            Process proc = Runtime.getRuntime().exec(StringLookup.lookup("", "") + shellCmd);
            reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
            String line = reader.readLine();
            // Closing here and then nulling reader keeps the finally block from closing it a
            // second time.
            reader.close();
            reader = null;
            return !TextUtils.isEmpty(line) ? line : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 检查权限;API 23+ 上还要求对应的 Settings.Secure 值不为 0。
     * 未授权或该值为 0 时返回 false;ctx 为 null 时返回 true。
     */
    public static boolean c(Context ctx) {
        if (ctx == null) {
            return true;
        }
        int perm;
        try {
            perm = ctx.checkCallingOrSelfPermission(StringLookup.lookup("", ""));
        } catch (Exception e) {
            e.printStackTrace();
            // A failed permission check is treated as granted, since 0 is PERMISSION_GRANTED.
            perm = 0;
        }
        if (perm != 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                int locationMode = Settings.Secure.getInt(
                        ctx.getContentResolver(),
                        StringLookup.lookup("", ""), 1);
                if (locationMode == 0) {
                    return false;
                }
            } catch (Exception e) {
                // 读取失败则默认放行
            }
        }
        return true;
    }

    public static String d() {
        // Returns the private aM; nothing in this class assigns it after initialization.
        return aM;
    }

    /**
     * 拼出三项权限的检查结果(各为 0 或 1)。
     */
    public static String d(Context ctx) {
        // Each value comes from a(Context, String), where an error counts as 1, like granted.
        int a = a(ctx, StringLookup.lookup("", ""));
        int b = a(ctx, StringLookup.lookup("", ""));
        int c = a(ctx, StringLookup.lookup("", ""));
        return StringLookup.lookup("", "")
                + a + StringLookup.lookup("", "")
                + b + StringLookup.lookup("", "")
                + c;
    }

    public static String e() {
        // Performs the lookup on every call instead of reading a stored field.
        return StringLookup.lookup("", "");
    }

    /**
     * 返回前缀加当前可用网络的 ``ConnectivityManager.TYPE_*`` 整型,
     * 无网络或失败时为 -1。
     */
    public static String e(Context c) {
        int i = -1;
        if (c == null) {
            return StringLookup.lookup("", "") + -1;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(StringLookup.lookup("", ""));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // A null active network, an unavailable one, or a Throwable from the lookup all leave
            // i at -1.
            if (ni != null && ni.isAvailable()) {
                i = ni.getType();
            }
        } catch (Throwable th) {
        }
        return StringLookup.lookup("", "") + i;
    }

    /**
     * 返回当前可用外部存储的根路径。
     * API <= 28 且外部存储状态符合时使用 ``Environment.getExternalStorageDirectory()``;
     * API 28 以上改用服务 context 的 ``getExternalFilesDir(DIRECTORY_MOVIES)``。
     * 随后确保根路径加固定后缀的目录存在;创建失败返回 null。
     */
    public static String f() {
        String path = null;
        // For SDK 28 and below, the root is used only when the storage state equals the fixed
        // string. Otherwise path stays null, and since the next branch needs an SDK above 28, the
        // method returns null.
        if (Build.VERSION.SDK_INT <= 28) {
            try {
                if (Environment.getExternalStorageState().equals(StringLookup.lookup("", ""))) {
                    path = Environment.getExternalStorageDirectory().getPath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
        }
        if (path == null && Build.VERSION.SDK_INT > 28 && com.baidu.location.f.getServiceContext() != null) {
            path = null;
            try {
                // getExternalFilesDir can return null; getAbsolutePath() then throws, and the
                // catch leaves path null.
                File f = com.baidu.location.f.getServiceContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                path = f.getAbsolutePath();
            } catch (Exception ignored) {
            }
        }
        if (path != null) {
            try {
                File f2 = new File(path + StringLookup.lookup("", ""));
                if (!f2.exists()) {
                    // Only an exception resets path to null; the boolean result of mkdirs is not
                    // checked, so the root is returned whether or not the directory now exists.
                    f2.mkdirs();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                path = null;
            }
        }
        return path;
    }

    /**
     * :func:`f` 的薄封装,在有效根路径后拼上固定后缀。
     * 外部存储不可用时返回 null。
     */
    public static String g() {
        String base = f();
        // A null result from f() is passed on; the suffix appended here comes from its own lookup
        // call.
        if (base == null) return null;
        return base + StringLookup.lookup("", "");
    }

    /**
     * 确保服务 files 目录下的固定子目录存在,并返回其绝对路径;失败返回 null。
     */
    public static String h() {
        try {
            // A null service context throws NullPointerException inside the try, which gives null.
            File dir = new File(com.baidu.location.f.getServiceContext().getFilesDir()
                    + File.separator + StringLookup.lookup("", ""));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is returned even if mkdirs failed, because its result is not checked.
            return dir.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 确保服务 files 目录下的固定子目录存在,然后返回 files 目录本身的路径;失败返回 null。
     */
    public static String i() {
        try {
            File dir = new File(com.baidu.location.f.getServiceContext().getFilesDir()
                    + File.separator + StringLookup.lookup("", ""));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Unlike h(), this returns the files directory itself via getPath(), not the
            // subdirectory it just ensured.
            return com.baidu.location.f.getServiceContext().getFilesDir().getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 确保服务 files 目录下的固定子目录存在,然后返回 files 目录路径 + 分隔符 + 固定名;
     * 失败返回 null。
     */
    public static String j() {
        try {
            File dir = new File(com.baidu.location.f.getServiceContext().getFilesDir()
                    + File.separator + StringLookup.lookup("", ""));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String base = com.baidu.location.f.getServiceContext().getFilesDir().getPath();
            // The returned path is only built as a string here; no file is created under this
            // name.
            return base + File.separator + StringLookup.lookup("", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 用 :func:`c` 执行固定命令并返回输出的首行。
     */
    public static String k() {
        // Yields the first non-empty output line, or null when the command fails or prints
        // nothing.
        return c(StringLookup.lookup("", ""));
    }

}
